package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

/**
 * Radio pair for the no-GPS warning. RadioOne turns it on, RadioTwo turns it off, and other ids
 * change nothing.
 */
final class SettingsMainToggleListener
    implements CheckedIdListener
{
    final LocalSettingsActivity activity;

    SettingsMainToggleListener(LocalSettingsActivity paramLocalSettingsActivity)
    {
        this.activity = paramLocalSettingsActivity;
    }

    @Override
    public final void onCheckedIdChanged(int paramInt)
    {
        if (paramInt == R.id.RadioOne)
            AppSettings.setWarnWhenNoGps(true);
        if (paramInt == R.id.RadioTwo)
            AppSettings.setWarnWhenNoGps(false);
    }
}
