/*
 * Stores the low-power choice from the radio group. Turning it on also refreshes the low-power
 * state; turning it off only saves the flag.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class LowPowerListener implements CheckedIdListener {

    LowPowerListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // Any other checked id changes nothing.
        if (checkedId == R.id.RadioOne) {
            AppSettings.setLowPowerMode(true);
            LocalSettingsActivity.updateLowPowerState();
        }
        if (checkedId == R.id.RadioTwo) {
            AppSettings.setLowPowerMode(false);
        }
    }

    final LocalSettingsActivity activity;
}
