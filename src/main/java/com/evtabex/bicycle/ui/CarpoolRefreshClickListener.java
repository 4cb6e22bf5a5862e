/*
 * Click handler that calls toggleBottomPanel on the carpool activity. It loads no data itself.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolRefreshClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolRefreshClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleBottomPanel();
    }

}
