/*
 * Forwards each click, with the clicked view, to handleDeviceProfile on the SettingsActivity
 * passed to the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsDeviceProfileListener implements android.view.View.OnClickListener {
     final SettingsActivity activity;

    SettingsDeviceProfileListener(SettingsActivity activity1) {
    	this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleDeviceProfile(view);
    }
}
