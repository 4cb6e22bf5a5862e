/*
 * Long-click listener that copies the feed's text through FeedDetail.copyContent.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Copies the feed text on hold.
 */
final class FeedDetailHoldListener implements View.OnLongClickListener {
    final FeedDetail feedDetail;

    FeedDetailHoldListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final boolean onLongClick(View view) {
        FeedDetail.copyContent(this.feedDetail);
        // true consumes the long click, so no ordinary click follows.
        return true;
    }
}
