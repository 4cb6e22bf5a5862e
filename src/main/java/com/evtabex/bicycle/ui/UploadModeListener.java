/*
 * Stores the upload mode chosen in the radio group: the first radio sets mode 1 and the second
 * sets mode 0.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class UploadModeListener implements CheckedIdListener {

    UploadModeListener(LocalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId) {
        // Any other checked id leaves the mode unchanged.
        if (checkedId == R.id.RadioOne) {
            AppSettings.setUploadMode(1);
        }
        if (checkedId == R.id.RadioTwo) {
            AppSettings.setUploadMode(0);
        }
    }

    final LocalSettingsActivity activity;
}
