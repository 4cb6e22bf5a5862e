/*
 * Stores whether the step counter is enabled, based on the checked radio. Only enabling through
 * RadioOne also calls refreshSettings. RadioTwo saves false without refreshing, and other ids do
 * nothing.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class SettingsStepCounterToggleListener
    implements CheckedIdListener
{
    final LocalSettingsActivity activity;

    SettingsStepCounterToggleListener(LocalSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedIdChanged(int checkedId)
    {
        if (checkedId == R.id.RadioOne) {
            AppSettings.setStepCounterEnabled(true);
            LocalSettingsActivity.refreshSettings();
        }
        if (checkedId == R.id.RadioTwo)
            AppSettings.setStepCounterEnabled(false);
    }
}
