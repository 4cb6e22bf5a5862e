/*
 * Click handler that only calls goBack on the owning MotivationActivity; it holds no state beyond
 * that reference.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MotivationStartClickListener
        implements View.OnClickListener {
    
    final MotivationActivity activity;

    MotivationStartClickListener(MotivationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.goBack();
    }
}
