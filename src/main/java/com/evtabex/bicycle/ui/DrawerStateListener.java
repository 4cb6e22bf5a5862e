/*
 * Keeps the drawer's ViewFlipper filled only while the drawer is open: opening attaches and
 * activates the track and record panels and restores the tab saved in WorkoutFragment.currentTab;
 * closing detaches both and stops them.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerStateListener implements DrawerLayout.DrawerListener {
	
	final WorkoutFragment activity;
	
	DrawerStateListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDrawerSlide(View drawer, float offset) {}
	
	@Override
	public final void onDrawerOpened(View drawer) {
		// This add order fixes the child indexes that the tab code uses: the track panel is at 0
		// and the record panel at 1.
		activity.contentFlipper.addView(activity.trackPanel);
    	activity.contentFlipper.addView(activity.recordPanel);
    	//开始显示轨迹
    	activity.trackPanel.onShow();
    	activity.recordPanel.start();
    	activity.selectTab(WorkoutFragment.currentTab);
		activity.contentFlipper.setDisplayedChild(WorkoutFragment.currentTab);
		if (WorkoutFragment.currentTab == 0) {
    		activity.trackPanel.onShow();
    	} else {
    		activity.recordPanel.start();
    	}
	}
	
	@Override
	public final void onDrawerClosed(View drawer) {
		activity.contentFlipper.removeAllViews();
    	activity.recordPanel.stop();
		activity.trackPanel.onHide();
	}

	@Override
	public final void onDrawerStateChanged(int state) {}
}
