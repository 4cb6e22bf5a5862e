/*
 * Click listener that delegates to the map activity's toggleSmileyPanel, so the toggle logic and
 * its state stay in the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SmileyPanelClickListener implements android.view.View.OnClickListener {

    SmileyPanelClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;


    @Override
    public void onClick(View v) {
        activity.toggleSmileyPanel();
    }
}
