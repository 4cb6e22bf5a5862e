/*
 * Click handler bound to one CarpoolActivity. The publish logic lives in a static activity method
 * that receives that activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolPublishClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolPublishClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the click to CarpoolActivity.publishRequest.
     */
    @Override
    public final void onClick(View view) {
        CarpoolActivity.publishRequest(activity);
    }

}
