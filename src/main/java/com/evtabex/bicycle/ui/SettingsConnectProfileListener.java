/*
 * Forwards each click, with the clicked view, to handleConnectProfile on the SettingsActivity
 * passed to the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsConnectProfileListener implements android.view.View.OnClickListener {
     final SettingsActivity activity;

    SettingsConnectProfileListener(SettingsActivity activity1) {
    	this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleConnectProfile(view);
    }
}
