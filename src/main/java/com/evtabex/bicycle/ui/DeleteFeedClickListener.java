/*
 * Handles a tap on a feed row's delete button by reading the Feed from the view's tag and showing
 * a confirmation dialog. When the feed is inactive, it first refuses with a toast if the network
 * is down or the application is not in active mode. The confirm button hands the feed to
 * FeedDeleteConfirmListener.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

/**
 * 删除按钮的监听器
 * 
 */
final class DeleteFeedClickListener implements View.OnClickListener {
    /**
     * FeedDeleteConfirmListener reaches the activity and the feed list through this field.
     */
    final FeedListAdapter adapter;

    DeleteFeedClickListener(FeedListAdapter feedListAdapter) {
        this.adapter = feedListAdapter;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold a Feed, or the cast throws ClassCastException.
        final Feed feed = (Feed) view.getTag();
        // Both guards apply only to inactive feeds, so an active feed goes straight to the dialog
        // even when offline.
        if (!feed.isActive() && !ConnectivityUtils.isNetworkAvailable(this.adapter.activity)) {
            GraphUiHelper.showToast(this.adapter.activity, "当前没有网络,无法操作", true);
            return;
        }
        if (!feed.isActive() && !BicycleApplication.getInstance().getActive()) {
            GraphUiHelper.showToast(this.adapter.activity, "当前为离线模式,无法操作", true);
            return;
        }
        // Nothing is deleted until the user confirms: FeedDeleteConfirmListener does the work and the
        // cancel button does nothing.
        new AlertDialog.Builder(this.adapter.activity).setTitle("确定删除？").setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new FeedDeleteConfirmListener(this, feed))
                .setNegativeButton("返回", new FeedDeleteCancelListener(this)).show();
    }
}
