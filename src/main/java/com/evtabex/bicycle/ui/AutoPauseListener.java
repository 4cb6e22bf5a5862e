/*
 * Maps the auto-pause radio group to the stored setting: the first radio turns auto-pause on and
 * the second turns it off.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AutoPauseListener implements CheckedIdListener {

    AutoPauseListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // Any other checked id leaves the setting unchanged.
        if (checkedId == R.id.RadioOne) {
	    AppSettings.setAutoPause(true);
        }
        if (checkedId == R.id.RadioTwo) {
            AppSettings.setAutoPause(false);
        }
    }

    final LocalSettingsActivity activity;
}
