/*
 * Treats a click as the back key by calling onBackPressed on the SettingsActivity; the clicked
 * view is unused.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsBackListener implements android.view.View.OnClickListener {
 final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity1) {
    	this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
