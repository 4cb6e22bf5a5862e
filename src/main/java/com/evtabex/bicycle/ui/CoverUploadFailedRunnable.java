/*
 * Runnable that the topic-submit background work posts through the publisher's handler when the
 * single cover media fails to compress and upload; running it shows a short toast.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CoverUploadFailedRunnable implements Runnable {
final SubmitTopicTask task;

    CoverUploadFailedRunnable(SubmitTopicTask task) {
        super();
        this.task = task;
    }

    public void run() {
        GraphUiHelper.showToast(this.task.publisherTopic, "\u5c01\u9762\u56fe\u7247\u63d0\u4ea4\u5931\u8d25,\u7a0d\u540e\u7cfb\u7edf\u4f1a\u81ea\u52a8\u91cd\u8bd5!", false);
    }
}
