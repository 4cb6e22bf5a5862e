/*
 * Click listener that forwards every tap, with the clicked view, to the settings activity's
 * handleAbout.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsAboutListener implements android.view.View.OnClickListener {
final SettingsActivity activity;

    SettingsAboutListener(SettingsActivity activity1) {
    	this.activity=activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleAbout(view);
    }
}
