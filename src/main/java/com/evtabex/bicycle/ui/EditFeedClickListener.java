/*
 * Opens the Camera activity for a feed written by the current user, passing the feed and its
 * identifiers as extras; taps on other users' feeds do nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Feed;

/**
 * 编辑按钮的监听器
 * 
 * 
 */
final class EditFeedClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;

    EditFeedClickListener(FeedListAdapter feedListAdapter) {
        this.adapter = feedListAdapter;
    }

    @Override
    public void onClick(final View view) {
        final Feed feed = (Feed) view.getTag();
        // Only the author may edit, and getAuthor() must not return null here.
        if (feed.getAuthor().equals(this.adapter.currentUserId)) {
            Intent intent = new Intent();
            // The feed's timestamp travels as objectId, with mode 0 and the whole Feed alongside.
            intent.putExtra("objectId", feed.getTimestamp());
            intent.putExtra("type", feed.getType());
            intent.putExtra("mode", 0);
            intent.putExtra("feed", feed);
            intent.setClass(this.adapter.activity, Camera.class);
            this.adapter.activity.startActivity(intent);
        }
    }
}
