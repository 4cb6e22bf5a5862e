/*
 * Shows the preferences defined in the setting_net_proxy XML resource as a single preference
 * screen.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.evtabex.bicycle.R;

public class NetProfileActivity extends SherlockPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_net_proxy);
	}
}
