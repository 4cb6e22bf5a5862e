/*
 * Forwards each click and its view to handleLocMap on the SettingsActivity held since
 * construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsLocMapListener implements android.view.View.OnClickListener {
     final SettingsActivity activity;

    SettingsLocMapListener(SettingsActivity activity1) {
    	this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleLocMap(view);
    }
}
