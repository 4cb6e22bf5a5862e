/*
 * Chooses where the route button leads for the edited topic. A topic in state 2 is matched against
 * local workouts. If no workout matches and the topic has a title, the topic is saved and the map
 * screen opens with request code 4. In every other case the POI list opens with request code 1,
 * carrying the current points and any matched workout.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;

final class RouteButtonListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
				Workout associatedWorkout = null;
				// Only topics with a server id (synced with the server, state 2) are looked up
				// locally; otherwise the POI list opens directly.
				if (activity.topic != null && activity.topic.state == 2) {
					WorkoutDatabase db = new WorkoutDatabase(activity);
					try {
						// The topic's create time is the value matched against a stored workout's
						// server id.
						associatedWorkout = db.findWorkoutByServerId(activity.topic.getCreateTime());
						if (associatedWorkout == null) {
							// A null or empty title (kept in the country field) stops here with a
							// toast; the finally block still closes the database.
							if (activity.topic.getCountry() == null || activity.topic.getCountry().equals("")) {
								GraphUiHelper.showToast(activity, "请设置标题后再做线路规范.", false);
								return;
							}
							
							// The topic is saved before the map screen opens, and the topic itself
							// travels in the intent with type key 0.
							db.saveTopic(activity.topic);
							AppSettings.setStarted();
							Intent activityIntent = new Intent(activity, EndoMapActivity.class);
							activityIntent.putExtra("typeKey", 0);
							activityIntent.putExtra("topic", activity.topic);
							activity.startActivityForResult(activityIntent, 4);
							activity.overridePendingTransition(R.anim.enter_left, R.anim.exit_left);		   
							return;
						}
					} finally {
						// Runs on every path out of the try, including both early returns, so the
						// database is always closed.
						db.close();
					}
				}
				Intent intent = new Intent(activity, PoiListActivity.class);
				if (activity.points != null)
					intent.putParcelableArrayListExtra("points", (ArrayList)activity.points);
				// associatedWorkout can be non-null only after a successful lookup for a state 2
				// topic.
				if (associatedWorkout != null)
					intent.putExtra("workout", associatedWorkout);
				activity.startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		}
		
		RouteButtonListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	 
	}
