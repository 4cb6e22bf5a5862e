package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Sends the typed comment.
 */
final class FeedDetailActionListener implements View.OnClickListener {
    final FeedDetail feedDetail;

    FeedDetailActionListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    /**
     * Every click sends, whichever view was tapped.
     */
    public final void onClick(View view) {
        FeedDetail.sendComment(this.feedDetail);
    }
}
