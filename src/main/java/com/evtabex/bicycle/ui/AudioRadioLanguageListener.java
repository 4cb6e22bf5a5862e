/*
 * Turns a radio-group choice into the audio coach setting and then asks the settings activity to
 * redraw.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AudioRadioLanguageListener implements CheckedIdListener {
 final SettingsAudioActivity activity;

    AudioRadioLanguageListener(SettingsAudioActivity audiosettingsactivity) {
    	this.activity=audiosettingsactivity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // RadioOne turns the coach on and RadioTwo turns it off; any other id leaves the setting
        // unchanged.
        if (checkedId == R.id.RadioOne)
            AppSettings.setAudioCoachEnabled(true);
        if (checkedId == R.id.RadioTwo)
            AppSettings.setAudioCoachEnabled(false);
        activity.refreshSettings();
    }
}
