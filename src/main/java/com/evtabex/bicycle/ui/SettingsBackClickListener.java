/*
 * Sends a click on the settings screen's back view to the activity's onBackPressed, the same path
 * the system back key takes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsBackClickListener
    implements View.OnClickListener
{
    final LocalSettingsActivity activity;

    SettingsBackClickListener(LocalSettingsActivity paramLocalSettingsActivity)
    {
        this.activity = paramLocalSettingsActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.activity.onBackPressed();
    }
}
