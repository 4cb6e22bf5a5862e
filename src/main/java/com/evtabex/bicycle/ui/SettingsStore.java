/*
 * Writes single values into the app's default shared preferences.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saves user settings and preferences.
 */
public final class SettingsStore {
	static SettingsStore instance;
	SharedPreferences preferences;

	public SettingsStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Saves an entry in the shared preferences
	 */
	final void savePreference(String key, Object object) {
		// Only Boolean and String values are stored. Any other type throws before commit, and a
		// null object fails with a NullPointerException from the getClass call.
		SharedPreferences.Editor editor = preferences.edit();

		if (object instanceof Boolean)
			editor.putBoolean(key, ((Boolean) object).booleanValue());
		else if (object instanceof String)
			editor.putString(key, (String) object);
		else
			throw new RuntimeException("Unsupported type: "
					+ object.getClass().toString());
		// commit writes synchronously and returns only after the value is persisted.
		editor.commit();
	}
}
