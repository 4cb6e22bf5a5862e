/*
 * Click listener that delegates to the map activity's static sendChatText, passing in the activity
 * it was built with.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SendFeedClickListener implements android.view.View.OnClickListener {

    SendFeedClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        EndoMapActivity.sendChatText(activity);
    }
}
