/*
 * Click handler that builds a new time goal view through MotivationActivity's static factory on
 * each click and passes it to showPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TimeGoalClickListener
        implements View.OnClickListener {
    
    final MotivationActivity activity;

    TimeGoalClickListener(MotivationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
    	View secondPageView = MotivationActivity.createTimeGoalView(activity);
        MotivationActivity.showPanel(activity, secondPageView);
    }
}
