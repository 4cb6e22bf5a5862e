/*
 * Keeps BicycleApplication.loggedIn in step with the stored credentials. When either account key
 * changes, it re-reads both values from the application's preferences. It then sets the flag to
 * true only if neither value is empty.
 */
package com.evtabex.bicycle;

import android.content.SharedPreferences;

final class AccountPrefListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	final BicycleApplication app;

	public AccountPrefListener(BicycleApplication app_) {
		app = app_;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if ("account_username".equals(key) || "account_password".equals(key)) {
			final String username = app.prefs.getString("account_username", "");
			final String password = app.prefs.getString("account_password", "");
			app.loggedIn = !"".equals(username) && !"".equals(password);
		}
	}

}
