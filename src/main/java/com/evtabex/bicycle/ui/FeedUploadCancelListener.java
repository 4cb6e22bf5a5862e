/*
 * Called when the upload progress dialog is cancelled. It only shows a toast, and nothing here
 * stops the FeedUploadTask.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class FeedUploadCancelListener implements android.content.DialogInterface.OnCancelListener {

    final FeedUploadTask task;

    FeedUploadCancelListener(final FeedUploadTask feedUploadTask) {
        this.task = feedUploadTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GraphUiHelper.showToast(task.adapter.activity, "动态转为后台提交模式!", false);
    }
}
