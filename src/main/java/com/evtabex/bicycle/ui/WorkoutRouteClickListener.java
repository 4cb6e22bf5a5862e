/*
 * Opens a map for the current topic. A workout-type topic with at least one workout shows its
 * first workout in EndoMapActivity. Otherwise a topic with points of interest opens
 * ManualWorkoutRouteActivity in mode 1 with those points. When neither case holds, the click does
 * nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;

final class WorkoutRouteClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  WorkoutRouteClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	  // A workout-type topic with an empty or null workout list falls through to the
	  // points-of-interest branch.
	  if(detail.topic.isWorkoutType() && detail.topic.workouts != null && detail.topic.workouts.size() > 0){
		  Workout work = (Workout) detail.topic.workouts.get(0);
		  
		  Intent intent = new Intent(detail, EndoMapActivity.class);
		  intent.putExtra("typeKey", 1);
		  intent.putExtra("workout", work);
		  detail.startActivity(intent);
	  
	  } else if(detail.topic.pointsOfInterest != null && detail.topic.pointsOfInterest.size() > 0){
		  Intent intent = new Intent(detail, ManualWorkoutRouteActivity.class);
		  // pointsOfInterest must be an ArrayList of Parcelable items for this cast and extra to
		  // work.
		  intent.putParcelableArrayListExtra("points", (ArrayList) detail.topic.pointsOfInterest);
		  intent.putExtra("mode", 1);
		  
		  // Route-type topics also pass their first workout when one exists, so the route screen
		  // receives both the points and the workout.
		  if(detail.topic.isRouteType() && detail.topic.workouts != null
				  && detail.topic.workouts.size() > 0){
			  
			  intent.putExtra("workout", (Parcelable) detail.topic.workouts.get(0));
		  }
		  
		  detail.startActivity(intent);
	  }
  }
}
