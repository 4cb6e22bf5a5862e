package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolAccess5700ClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolAccess5700ClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the click to CarpoolActivity.handleAccess5700.
     */
    @Override
    public final void onClick(View view) {
        CarpoolActivity.publishRequest(activity);
    }

}
