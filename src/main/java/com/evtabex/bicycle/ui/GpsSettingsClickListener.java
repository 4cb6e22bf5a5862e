/*
 * Neutral button of the GPS-disabled warning. It passes the helper's activity and false to
 * GraphUiHelper.openLocationSettings.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class GpsSettingsClickListener implements DialogInterface.OnClickListener {
	final PopupMenuHelper helper;

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		GraphUiHelper.openLocationSettings(helper.activity, false);
	}

	GpsSettingsClickListener(PopupMenuHelper popupmenuhelper) {
		helper = popupmenuhelper;
	}
}
