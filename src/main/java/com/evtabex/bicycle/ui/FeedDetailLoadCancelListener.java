/*
 * Cancel listener for the loading dialog: cancelling closes FeedDetail with result 0, which is
 * Activity.RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class FeedDetailLoadCancelListener implements DialogInterface.OnCancelListener {
    final FeedDetailLoadTask task;

    FeedDetailLoadCancelListener(FeedDetailLoadTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        // The result is set before finish so the calling screen receives it.
        this.task.feedDetail.setResult(0);
        this.task.feedDetail.finish();
    }
}
