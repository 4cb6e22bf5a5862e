/*
 * Click handler that finishes CarpoolActivity directly, without setting a result or asking for
 * confirmation.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolFinishClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolFinishClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
