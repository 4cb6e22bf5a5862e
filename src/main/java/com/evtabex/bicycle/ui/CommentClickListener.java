/*
 * Forwards a tap on a comment row to FeedDetail.replyToComment, passing the list position
 * unchanged.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Replies to the tapped comment.
 */
final class CommentClickListener implements AdapterView.OnItemClickListener {
    final FeedDetail feedDetail;

    CommentClickListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // The position still counts any header views; replyToComment receives it as is.
        FeedDetail.replyToComment(this.feedDetail, position);
    }
}
