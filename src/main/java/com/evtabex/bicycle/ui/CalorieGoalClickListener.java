/*
 * Click handler that builds a new calorie goal view through MotivationActivity's static factory on
 * each click and passes it to showPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CalorieGoalClickListener
        implements View.OnClickListener {
    final MotivationActivity activity;

    CalorieGoalClickListener(MotivationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
    	View thirdPageView = MotivationActivity.createCalorieGoalView(activity);
        MotivationActivity.showPanel(activity, thirdPageView);
    }
}
