package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class FeedShareRunnable implements Runnable {
    final ShareActivity activity;

    FeedShareRunnable(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    // Snapshots the feed view, then hands off to every selected share target.
    @Override
    public final void run() {
        Bitmap bitmap = GraphUiHelper.captureViewBitmap(activity.findViewById(R.id.feed_container));
        ShareActivity.saveBitmap(bitmap);
        // Recycling frees the pixels right after saveBitmap has taken the bitmap, so nothing may
        // use it past this point.
        bitmap.recycle();
        // Flags are tested independently, so any mix of targets runs off this one snapshot, in
        // this fixed order.
        if (activity.shareToWeiXin)
            activity.sendToWeiXin();
        if (activity.shareToQQWeibo)
            activity.publishToQqWeibo();
        if (activity.shareToQQ)
            activity.publishToQq();
        if (activity.shareToQZone)
            activity.publishToQZone();
    }
}
