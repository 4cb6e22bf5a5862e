/*
 * Opens the comment options dialog when a comment row is long-pressed, passing the raw list
 * position to FeedDetail.showCommentOptions.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows comment options dialog on long press.
 */
final class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final FeedDetail feedDetail;

    CommentLongClickListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        FeedDetail.showCommentOptions(this.feedDetail, position);
        // Returning true marks the long press as handled, so no normal item click follows it.
        return true;
    }
}
