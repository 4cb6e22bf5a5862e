package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class LoadCancelListener2 implements DialogInterface.OnCancelListener {
    final FeedDetailLoadTask task;

    LoadCancelListener2(FeedDetailLoadTask task) {
        this.task = task;
    }

    /**
     * Result code 0 is Activity.RESULT_CANCELED.
     */
    public final void onCancel(DialogInterface dialogInterface) {
        this.task.feedDetail.setResult(0);
        this.task.feedDetail.finish();
    }
}
