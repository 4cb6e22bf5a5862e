package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowBeatAFriendListener implements View.OnClickListener {
    final MotivationActivity activity;

    ShowBeatAFriendListener(MotivationActivity a) {
        activity = a;
    }

    /**
     * Builds a new beat-a-friend view on every click and shows it.
     */
    public final void onClick(View v) {
        final View v2 = MotivationActivity.createBeatAFriendView(activity);
        MotivationActivity.showPanel(activity, v2);
    }
}
