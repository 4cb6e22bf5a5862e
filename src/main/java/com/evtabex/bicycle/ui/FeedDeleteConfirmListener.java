/*
 * Performs a confirmed delete by asking FeedManager to delete the feed by its key, then removing
 * it from the adapter's list and redrawing.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;

/**
 * 点击确认删除后的处理
 */
final class FeedDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteFeedClickListener owner;
    private final Feed feed;

    FeedDeleteConfirmListener(DeleteFeedClickListener deleteFeedClickListener, Feed feed1) {
        owner = deleteFeedClickListener;
        feed = feed1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        try {
            // The row is removed locally only after deleteFeed returns; if it throws, the row
            // stays and a failure toast appears.
            FeedManager.getInstance().deleteFeed(feed.getFeedKey());
            owner.adapter.feeds.remove(feed);
            owner.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // The duration argument 0 is Toast.LENGTH_SHORT.
            Toast.makeText(owner.adapter.activity, "删除操作失败！", 0).show();
            e.printStackTrace();
        }
    }
}
