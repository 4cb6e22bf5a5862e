/*
 * Touch listener for the back control that acts on the initial press. It clears the map selection,
 * hides the panels, then performs the activity's back action.
 */
package com.evtabex.bicycle.ui;

import android.view.MotionEvent;
import android.view.View;

final class BackTouchListener implements View.OnTouchListener {
	final EndoMapActivity activity;

	@Override
	public final boolean onTouch(View view, MotionEvent paramMotionEvent) {
		// Action 0 is MotionEvent.ACTION_DOWN, so later moves and the release are consumed without
		// acting. Returning true for every event keeps the whole gesture here.
		if (paramMotionEvent.getAction() == 0) {
			activity.resetSelection();
			activity.hidePanels();
			activity.onBackPressed();}
		return true;
	}

	BackTouchListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
