/*
 * Retries uploading a feed from its row. With a network, and only for feeds whose author is the
 * current user, it starts a new FeedUploadTask with the Feed from the view's tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * 重传动态的按钮回调事件的包装
 * 
 * 
 */
final class UploadFeedClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;

    UploadFeedClickListener(final FeedListAdapter feedListAdapter) {
        adapter = feedListAdapter;
    }

    @Override
    public void onClick(View view) {
        if (!ConnectivityUtils.isNetworkAvailable(this.adapter.activity)) {
            GraphUiHelper.showToast(this.adapter.activity, "当前没有网络,无法操作", true);
            return;
        }
        final Feed feed = (Feed) view.getTag();
        // Feeds by other users are ignored without any message.
        if (feed.getAuthor().equals(this.adapter.currentUserId)) {
            // 直接上传
            new FeedUploadTask(this.adapter).execute(feed);
        }
    }
}
