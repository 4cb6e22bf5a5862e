/*
 * Shows a preference screen built from the XML resource id in the intent's "xml" extra, or the
 * notification settings by default, titled by an optional "title" extra.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.evtabex.bicycle.R;

public class NotifictionProfileActivity extends SherlockPreferenceActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int xml = R.xml.setting_notification;
		super.onCreate(savedInstanceState);

		if (this.getIntent().hasExtra("xml"))
			xml = this.getIntent().getIntExtra("xml", R.xml.setting_notification);

		if (this.getIntent().hasExtra("title"))
			this.setTitle(this.getIntent().getStringExtra("title"));

		addPreferencesFromResource(xml);
	}
}
