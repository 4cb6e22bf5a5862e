/*
 * Routes a click on the map screen's back view to the activity's onBackPressed, the same path the
 * system back key takes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MapBackClickListener
    implements View.OnClickListener
{
    final LocMapActivity activity;

    MapBackClickListener(LocMapActivity paramLocMapActivity)
    {
        this.activity = paramLocMapActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.activity.onBackPressed();
    }
}
