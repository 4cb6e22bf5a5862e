/*
 * Forwards each click and its view to handleMyTopic on the SettingsActivity held since
 * construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsMyTopicListener implements android.view.View.OnClickListener {
 final SettingsActivity activity;

    SettingsMyTopicListener(SettingsActivity activity1) {
    	this.activity=activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleMyTopic(view);
    }
}
