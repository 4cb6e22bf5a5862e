/*
 * Unchecked error that MediaManager throws when an operation needs the network but it is
 * unavailable.
 */
package com.evtabex.bicycle.service;

public final class NetworkUnavailableException extends RuntimeException {
	public NetworkUnavailableException() {
		super();
	}

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
