/*
 * Forwards each click, with the clicked view, to handleFundProfile on the SettingsActivity passed
 * to the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsFundProfileListener implements android.view.View.OnClickListener {
    final SettingsActivity activity;

    SettingsFundProfileListener(SettingsActivity activity1) {
    	activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleFundProfile(view);
    }
}
