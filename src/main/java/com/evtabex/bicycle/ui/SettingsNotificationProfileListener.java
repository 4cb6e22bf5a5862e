/*
 * Forwards each click, with the clicked view, to handleNotificationProfile on the SettingsActivity
 * passed to the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsNotificationProfileListener implements android.view.View.OnClickListener {
    final SettingsActivity activity;

    SettingsNotificationProfileListener(SettingsActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleNotificationProfile(view);
    }
}
