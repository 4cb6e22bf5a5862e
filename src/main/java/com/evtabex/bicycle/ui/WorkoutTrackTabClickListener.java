/*
 * Track tab click: marks tab 0 as selected, shows flipper child 0 (the track panel, added first by
 * DrawerStateListener) and calls its onShow.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutTrackTabClickListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	WorkoutTrackTabClickListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectTab(0);
		activity.contentFlipper.setDisplayedChild(0);
		activity.trackPanel.onShow();
	}
}
