package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class LoadDevicesCancelListener implements DialogInterface.OnCancelListener {
    LoadDevicesCancelListener(LoadDevicesTask paramLoadDevicesTask) {
        this.task = paramLoadDevicesTask;
    }

    public final void onCancel(DialogInterface paramDialogInterface)
    {
        // Cancelling the progress dialog ends the screen with result code 0, RESULT_CANCELED.
        this.task.activity.setResult(0);
        this.task.activity.finish();
    }

    final LoadDevicesTask task;
}
