/*
 * Single-method callback interface for receiving EndoEvent notifications.
 */
package com.evtabex.bicycle.service;

public interface EventListener {
	public abstract void onEvent(EndoEvent endoevent);
}
