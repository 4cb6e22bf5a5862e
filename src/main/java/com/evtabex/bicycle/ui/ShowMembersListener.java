/*
 * Saves whether locations are shown, based on the radio group: the first radio turns it on and the
 * second turns it off.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

/**
 * 单选框改变事件
 */
final class ShowMembersListener implements CheckedIdListener {
    
    ShowMembersListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // Any other checked id leaves the setting as it was.
        if (checkedId == R.id.RadioOne) {
            AppSettings.setShowLocations(true);
        }
        if (checkedId == R.id.RadioTwo) {
            AppSettings.setShowLocations(false);
        }
    }
    
    final LocalSettingsActivity activity;
}
