/*
 * When the save progress dialog is cancelled, finishes the edit screen with result 0, which is
 * Activity.RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class SaveCancelListener implements DialogInterface.OnCancelListener {

    SaveCancelListener(ManualDevicesSaveTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.activity.setResult(0);
        task.activity.finish();
    }

    final ManualDevicesSaveTask task;
}
