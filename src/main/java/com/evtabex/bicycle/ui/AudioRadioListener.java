/*
 * Turns a radio-group choice into the peptalk setting: RadioOne turns it on, RadioTwo turns it
 * off, and any other id leaves it alone.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

 final class AudioRadioListener implements CheckedIdListener {
     final SettingsAudioActivity activity;

    AudioRadioListener(SettingsAudioActivity audiosettingsactivity) {
    	this.activity=audiosettingsactivity;
    }

    /**
     * Unlike AudioRadioLanguageListener, no refresh of the activity follows the change.
     */
    @Override
    public final void onCheckedIdChanged(int checkedId) {
        if (checkedId == R.id.RadioOne)
            AppSettings.setPeptalk(true);
        if (checkedId == R.id.RadioTwo)
            AppSettings.setPeptalk(false);
    }
}
