/*
 * Runnable bound to a history view; its run does nothing.
 */
package com.evtabex.bicycle.ui.graph;

final class IdleTask implements Runnable {
	/**
	 * 宿主.
	 */
	final HeartRate_History_View owner;

	IdleTask(HeartRate_History_View v) {
		owner = v;
	}

	@Override
	public final void run() {
	}
}
