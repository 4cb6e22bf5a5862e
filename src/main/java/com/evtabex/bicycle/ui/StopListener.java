/*
 * Click handler that only calls the motivation activity's pickRouteNodes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class StopListener implements View.OnClickListener {
    final MotivationActivity activity;

    StopListener(MotivationActivity a) {
        activity = a;
    }

    public final void onClick(View v) {
        activity.pickRouteNodes();
    }

}
