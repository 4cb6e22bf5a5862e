/*
 * Click handler that flips the shareToWeiXin flag, which FeedShareRunnable later reads to decide
 * whether sendToWeiXin runs.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ToggleWeiXinListener implements View.OnClickListener {
    final ShareActivity activity;

    ToggleWeiXinListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareToWeiXin = !activity.shareToWeiXin;
        // The icons are refreshed after the flip so that they show the new value.
        activity.updateSyncIcons();
    }
}
