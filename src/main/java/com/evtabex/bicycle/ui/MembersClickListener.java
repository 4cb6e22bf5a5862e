package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class MembersClickListener implements View.OnClickListener {
	final BNavigatorActivity activity;

	MembersClickListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AppSettings.setShowLocations(!AppSettings.showLocations);
		activity.updateSwitchButtons();
	}
}
