package com.evtabex.bicycle.ui;

import android.view.View;

final class ItsClickListener implements View.OnClickListener {
	final BNavigatorActivity activity;

	ItsClickListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.settingManager.setITSOnOrOff(!activity.settingManager.isITSOnOrOff());
		activity.updateSwitchButtons();
	}
}
