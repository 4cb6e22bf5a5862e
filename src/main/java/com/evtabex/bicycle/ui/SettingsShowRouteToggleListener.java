/*
 * Stores the show-route setting: RadioOne saves true and RadioTwo saves false. Any other checked
 * id leaves the stored value as it was, and nothing is refreshed.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class SettingsShowRouteToggleListener implements CheckedIdListener {
    final LocalSettingsActivity activity;

    SettingsShowRouteToggleListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        if (checkedId == R.id.RadioOne)
            AppSettings.setShowRoute(true);
        if (checkedId == R.id.RadioTwo)
            AppSettings.setShowRoute(false);
    }
}
