/*
 * Stores the headset-control setting from the checked radio. RadioOne enables it, RadioTwo
 * disables it, any other id changes nothing, and no view or service is refreshed here.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class SettingsHeadsetControlToggleListener implements CheckedIdListener {
    final LocalSettingsActivity activity;

    SettingsHeadsetControlToggleListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        if (checkedId == R.id.RadioOne)
            AppSettings.setHeadsetControl(true);
        if (checkedId == R.id.RadioTwo)
            AppSettings.setHeadsetControl(false);
    }
}
