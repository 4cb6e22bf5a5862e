package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Shows feed options dialog on hold.
 */
final class FeedDetailHoldListener implements View.OnLongClickListener {
    final FeedDetail feedDetail;

    FeedDetailHoldListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final boolean onLongClick(View view) {
        FeedDetail.showFeedOptions(this.feedDetail);
        return true;
    }
}
