package com.evtabex.bicycle.ui;

import android.view.View;

final class TrackLocateClickListener implements View.OnClickListener {
	final BNavigatorActivity activity;

	TrackLocateClickListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.settingManager.setTrackLocateGuide(!activity.settingManager.isTrackLocateGuide());
		activity.updateSwitchButtons();
	}
}
