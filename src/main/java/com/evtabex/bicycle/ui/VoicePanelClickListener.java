/*
 * Click listener that calls the map activity's toggleVoicePanel on each click, leaving the panel
 * state to the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class VoicePanelClickListener implements android.view.View.OnClickListener {

    VoicePanelClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        activity.toggleVoicePanel();
    }
}
