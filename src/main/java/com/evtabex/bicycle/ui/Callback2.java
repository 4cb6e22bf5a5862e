package com.evtabex.bicycle.ui;

	/**
	 * Single-method callback with one completion hook, onDone.
	 */
	public interface Callback2 {
		void onDone();
	}
