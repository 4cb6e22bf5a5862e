/*
 * Stores the interval audio coach level chosen in a radio group and closes the activity with
 * result -1, which is RESULT_OK.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class IntervalRadioListener implements CheckedIdListener {
 final SettingsAudioIntervalActivity activity;

    IntervalRadioListener(SettingsAudioIntervalActivity audiointervalactivity) {
    	activity=audiointervalactivity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // Levels run from 0 to 3: Off, Beep, Light, then Full. An unknown id stores nothing but
        // still closes the activity.
        if (checkedId == R.id.IntervalOff)
            AppSettings.setIntervalsAudioCoach(0);
        if (checkedId == R.id.IntervalBeep)
            AppSettings.setIntervalsAudioCoach(1);
        if (checkedId == R.id.IntervalLight)
            AppSettings.setIntervalsAudioCoach(2);
        if (checkedId == R.id.IntervalFull)
            AppSettings.setIntervalsAudioCoach(3);
        activity.setResult(-1);
        activity.finish();
    }
}
