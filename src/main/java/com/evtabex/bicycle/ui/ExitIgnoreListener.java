/*
 * Exit-dialog button that quits the app. If the remember checkbox is ticked, it first turns off
 * the back-press tip preference, then calls Main.stopServicesAndExit.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

final class ExitIgnoreListener implements DialogInterface.OnClickListener {
	private final CheckBox checkBox;
	final PopupMenuHelper helper;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(helper.activity).edit();
			editor.putBoolean("setting.backpressed.tip", false);
			// commit writes synchronously, so the preference is stored before stopServicesAndExit
			// runs.
			editor.commit();
		}
		((Main) helper.activity).stopServicesAndExit();
	}

	ExitIgnoreListener(PopupMenuHelper helper, CheckBox checkBox) {
		this.helper = helper;
		this.checkBox = checkBox;
	}
}
