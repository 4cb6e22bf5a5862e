/*
 * Builds a RouteSummary from the current topic and hands it, with the first workout's id, to
 * GraphUiHelper.saveWorkoutAndFinish.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ShowChartClickListener
  implements View.OnClickListener
{
  final WorkoutDetail workoutDetail;

  ShowChartClickListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onClick(View paramView)
  {
    // The id falls back to 0 when the topic has no workouts list or the list is empty.
    long l = 0L;
    if ((this.workoutDetail.topic.workouts != null) && (this.workoutDetail.topic.workouts.size() > 0))
      l = ((Workout)this.workoutDetail.topic.workouts.get(0)).workoutId;
    GraphUiHelper.saveWorkoutAndFinish(this.workoutDetail, new RouteSummary(this.workoutDetail.topic), l);
  }
}
