/*
 * Forwards each click and its view to handleMyRecord on the SettingsActivity held since
 * construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsMyRecordListener implements android.view.View.OnClickListener {
 final SettingsActivity activity;

    SettingsMyRecordListener(SettingsActivity activity1) {
    	activity=activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleMyRecord(view);
    }
}
