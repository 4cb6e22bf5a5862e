/*
 * Record tab click: marks tab 1 as selected, shows flipper child 1 (the record panel, added second
 * by DrawerStateListener) and starts that panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutRecordTabClickListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	WorkoutRecordTabClickListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectTab(1);
		activity.contentFlipper.setDisplayedChild(1);
		activity.recordPanel.start();
	}
}
