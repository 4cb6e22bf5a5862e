package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolAccess6000ClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolAccess6000ClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the click to CarpoolActivity.handleAccess6000.
     */
    @Override
    public final void onClick(View view) {
        CarpoolActivity.cancelRequest(activity);
    }

}
