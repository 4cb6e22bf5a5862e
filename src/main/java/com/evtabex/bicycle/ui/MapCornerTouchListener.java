/*
 * Opens EndoMapActivity with a custom enter and exit animation as soon as the map corner button is
 * pressed.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;

final class MapCornerTouchListener implements View.OnTouchListener {

	final WorkoutDashboard owner;

	MapCornerTouchListener(WorkoutDashboard dashboard) {
		owner = dashboard;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		boolean flag = false;
		// Action 0 is MotionEvent.ACTION_DOWN, so the map opens at the start of the touch;
		// returning true consumes that event, while every other action returns false.
		if (motionevent.getAction() == 0) {
			WorkoutDashboard dashboard = owner;
			Intent intent = new Intent(dashboard.activity, EndoMapActivity.class);
			intent.putExtra("typeKey", 0);
			dashboard.activity.startActivity(intent);
			dashboard.activity.overridePendingTransition(R.anim.enter_workout_map,
					R.anim.exit_workout_map);
			flag = true;
		}
		return flag;
	}
}
