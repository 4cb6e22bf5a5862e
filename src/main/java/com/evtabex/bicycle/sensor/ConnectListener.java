/*
 * Receives the single true or false outcome of a connect attempt.
 */
package com.evtabex.bicycle.sensor;

public interface ConnectListener {

	public void onConnectResult(boolean result);
}
