/*
 * Stores whether accessories connect automatically: true for RadioOne, false for RadioTwo. It then
 * calls applySettings on every change, including for an id that matched neither choice.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class SettingsEnableListener implements CheckedIdListener {
    final LocalSettingsActivity activity;

    SettingsEnableListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        if (checkedId == R.id.RadioOne)
            AppSettings.setAutoConnectAccessory(true);
        if (checkedId == R.id.RadioTwo)
            AppSettings.setAutoConnectAccessory(false);
        LocalSettingsActivity.applySettings();
    }
}
