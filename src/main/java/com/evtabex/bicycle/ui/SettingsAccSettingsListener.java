/*
 * Forwards each click to SettingsActivity.startAccSettings with the clicked view, holding only a
 * reference to that activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsAccSettingsListener implements android.view.View.OnClickListener {
 final SettingsActivity activity;

    SettingsAccSettingsListener(SettingsActivity activity1) {
    	this.activity= activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.startAccSettings(view);
    }
}
