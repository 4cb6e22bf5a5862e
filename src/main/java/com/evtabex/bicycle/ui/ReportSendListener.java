package com.evtabex.bicycle.ui;

import android.view.View;

final class ReportSendListener implements View.OnClickListener {

    ReportSendListener(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        EndoMapActivity.sendReport(activity);
    }
}
