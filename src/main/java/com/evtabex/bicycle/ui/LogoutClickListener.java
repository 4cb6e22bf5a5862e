/*
 * Logs the user out when the exit button is clicked. It blanks the stored account credentials in
 * the default shared preferences, clears the application's user info, and stops the background
 * service. It then opens the Login screen and finishes the activity hosting the fragment.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.UserInfo;

final class LogoutClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	LogoutClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
		android.content.SharedPreferences.Editor editor = prefs.edit();
		editor.putString("account_username", "");
		editor.putString("account_password", "");
		// commit() writes synchronously, so the blanked credentials are on disk before Login
		// starts.
		editor.commit();
		BicycleApplication.getInstance().setUserInfo((UserInfo) null);
		fragment.getActivity().stopService(BicycleApplication.serviceIntent);
		Intent intent = new Intent(fragment.getActivity(), Login.class);
		intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(intent);
		// finish() comes last because the steps above still need getActivity() to return the
		// hosting activity.
		fragment.getActivity().finish();
	}
}
