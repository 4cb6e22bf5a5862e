/*
 * Click handler that builds a new distance goal view through MotivationActivity's static factory
 * on each click and passes it to showPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class DistanceGoalClickListener
        implements View.OnClickListener {
    
    final MotivationActivity activity;

    DistanceGoalClickListener(MotivationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
    	View firstPageView = MotivationActivity.createDistanceGoalView(activity);
        MotivationActivity.showPanel(activity, firstPageView);
    }
}
