/*
 * Maps the checked countdown radio id to a start delay in seconds, saves it in AppSettings, and
 * refreshes the settings flipper so the new value shows.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class CountdownOptionListener implements CheckedIdListener {
    final LocalSettingsActivity activity;

    CountdownOptionListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // Off, or any id not listed, leaves 0. For example, Countdown20 stores 20.
        int delay = 0;
        if (R.id.CountdownOff != checkedId) {
            if (R.id.Countdown10 == checkedId)
                delay = 10;
            else if (R.id.Countdown20 == checkedId)
                delay = 20;
            else if (R.id.Countdown30 == checkedId)
                delay = 30;
            else if (R.id.Countdown60 == checkedId)
                delay = 60;
        }
        AppSettings.setDelayStart(delay);
        this.activity.flipper.refresh();
    }
}
