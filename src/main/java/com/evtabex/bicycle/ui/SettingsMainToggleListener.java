/*
 * Stores the warn-when-no-GPS setting: RadioOne sets it to true, RadioTwo to false, and other ids
 * are ignored. No refresh follows the save.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class SettingsMainToggleListener
    implements CheckedIdListener
{
    final LocalSettingsActivity activity;

    SettingsMainToggleListener(LocalSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId)
    {
        if (checkedId == R.id.RadioOne)
            AppSettings.setWarnWhenNoGps(true);
        if (checkedId == R.id.RadioTwo)
            AppSettings.setWarnWhenNoGps(false);
    }
}
