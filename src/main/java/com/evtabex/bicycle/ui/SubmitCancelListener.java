/*
 * Handles cancellation of the submit progress dialog. The activity shows a toast, sets result code
 * 0 (RESULT_CANCELED) and finishes. The listener itself does not call cancel on the task.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SubmitCancelListener implements DialogInterface.OnCancelListener {
final SubmitTopicTask task;

    SubmitCancelListener(SubmitTopicTask task) {
        super();
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        GraphUiHelper.showToast(this.task.publisherTopic, "\u8f6c\u4e3a\u540e\u53f0\u63d0\u4ea4\u6a21\u5f0f!", false);
        this.task.publisherTopic.setResult(0);
        this.task.publisherTopic.finish();
    }
}
