/*
 * Handles the praise button on a feed row by passing the Feed from the view's tag to
 * FeedListAdapter.startPraiseTask.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class FeedPraiseClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;

    FeedPraiseClickListener(final FeedListAdapter feedListAdapter) {
        adapter = feedListAdapter;
    }

    @Override
    public void onClick(View view) {
        // Without a network the click ends here with a toast, and startPraiseTask is never
        // called.
        if (!ConnectivityUtils.isNetworkAvailable(this.adapter.activity)) {
            GraphUiHelper.showToast(this.adapter.activity, "当前没有网络,无法操作", true);
            return;
        }
        // The tag must hold a Feed; it is read only after the network check passes.
        final Feed feed = (Feed) view.getTag();
        FeedListAdapter.startPraiseTask(this.adapter, feed);
    }
}
