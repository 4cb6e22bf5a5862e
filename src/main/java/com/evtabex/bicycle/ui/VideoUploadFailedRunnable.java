/*
 * Runnable that the topic-submit background work posts through the publisher's handler each time
 * an item of its video list fails to upload; running it shows a short toast.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class VideoUploadFailedRunnable implements Runnable {
final SubmitTopicTask task;

    VideoUploadFailedRunnable(SubmitTopicTask task) {
        super();
        this.task = task;
    }

    public void run() {
        GraphUiHelper.showToast(this.task.publisherTopic, "\u89c6\u9891\u63d0\u4ea4\u5931\u8d25,\u7a0d\u540e\u7cfb\u7edf\u4f1a\u81ea\u52a8\u91cd\u8bd5!", false);
    }
}
