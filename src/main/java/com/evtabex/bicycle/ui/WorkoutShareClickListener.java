/*
 * On click, saves the host topic as a RouteSummary through GraphUiHelper.saveWorkoutAndFinish,
 * together with the id of the topic's first workout.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class WorkoutShareClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  WorkoutShareClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    // The id stays 0 when the topic has no workout list or the list is empty.
    long l = 0L;
    if ((this.host.topic.workouts != null) && (this.host.topic.workouts.size() > 0))
      l = ((Workout)this.host.topic.workouts.get(0)).workoutId;
    GraphUiHelper.saveWorkoutAndFinish(this.host.activity, new RouteSummary(this.host.topic), l);
  }
}
