/*
 * Click handler bound to one CarpoolActivity. The order-cancel logic lives in a static activity
 * method that receives that activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolCancelOrderClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolCancelOrderClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the click to CarpoolActivity.cancelRequest.
     */
    @Override
    public final void onClick(View view) {
        CarpoolActivity.cancelRequest(activity);
    }

}
