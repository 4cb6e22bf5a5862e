/*
 * Forwards each click, with the clicked view, to handlePersonalProfile on the SettingsActivity
 * passed to the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsPersonalProfileListener implements android.view.View.OnClickListener {
     final SettingsActivity activity;

    SettingsPersonalProfileListener(SettingsActivity activity1) {
    	this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handlePersonalProfile(view);
    }
}
