/*
 * Click handler that asks the activity to show warning resource 1, the same warning raised for a
 * null friends list entry.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareFriendsButtonClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareFriendsButtonClickListener(final ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showWarningRes(1);
    }
}
