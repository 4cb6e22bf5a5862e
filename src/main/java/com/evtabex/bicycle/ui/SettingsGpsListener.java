/*
 * Forwards each click and its view to handleGPS on the SettingsActivity held since construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsGpsListener implements android.view.View.OnClickListener {
 final SettingsActivity activity;

    SettingsGpsListener(SettingsActivity activity1) {
    	activity=activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleGPS(view);
    }
}
