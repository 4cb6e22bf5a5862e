/*
 * Callback invoked by StopAllClickListener after the user stops a paused workout.
 */
package com.evtabex.bicycle.ui;

public interface StateListener {
	void onStopped();
}
