/*
 * Click handler that asks the activity to show warning resource 2, the same warning used for a
 * null groups list entry.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareGroupsButtonClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareGroupsButtonClickListener(final ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showWarningRes(2);
    }
}
