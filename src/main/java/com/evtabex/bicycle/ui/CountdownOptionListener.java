package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

/**
 * Maps the countdown radio to a start delay of 0, 10, 20, 30 or 60. Off and any unknown id both
 * give 0.
 */
final class CountdownOptionListener implements CheckedIdListener {
    final LocalSettingsActivity activity;

    CountdownOptionListener(LocalSettingsActivity paramLocalSettingsActivity) {
        this.activity = paramLocalSettingsActivity;
    }

    @Override
    public final void onCheckedIdChanged(int paramInt) {
        int i = 0;
        if (R.id.CountdownOff != paramInt) {
            if (R.id.Countdown10 == paramInt)
                i = 10;
            else if (R.id.Countdown20 == paramInt)
                i = 20;
            else if (R.id.Countdown30 == paramInt)
                i = 30;
            else if (R.id.Countdown60 == paramInt)
                i = 60;
        }
        AppSettings.setDelayStart(i);
        this.activity.flipper.refresh();
    }
}
