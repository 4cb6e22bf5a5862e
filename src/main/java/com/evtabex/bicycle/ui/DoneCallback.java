/*
 * Single-method callback interface that signals an operation has finished.
 */
package com.evtabex.bicycle.ui;

	public interface DoneCallback {
		void onDone();
	}
