/*
 * Logs the user out: clears the stored account name and password, drops the in-memory user info,
 * stops the application's service and returns to the login screen.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.UserInfo;

final class SettingsLogoutListener implements android.view.View.OnClickListener {
final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity activity1) {
    	this.activity= activity1;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("account_username", "");
        editor.putString("account_password", "");
        // commit writes synchronously, so the cleared credentials are saved before the screen
        // changes.
        editor.commit();
        BicycleApplication.getInstance().setUserInfo((UserInfo) null);
        activity.stopService(BicycleApplication.serviceIntent);
        Intent intent = new Intent(activity, com.evtabex.bicycle.ui.Login.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing Login instance in the
        // task, if there is one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
