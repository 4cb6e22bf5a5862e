package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action of its own.
 */
final class ReportReasonCancelListener implements android.content.DialogInterface.OnClickListener {

    ReportReasonCancelListener(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
