/*
 * Negative-button handler for the delete confirmation dialog; it does nothing, so the dialog
 * closes and the feed stays.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * 点击取消删除后的处理
 */
final class FeedDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteFeedClickListener owner;

    FeedDeleteCancelListener(DeleteFeedClickListener deleteFeedClickListener) {
        owner = deleteFeedClickListener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
