/*
 * Opens a new WorkoutDetail screen for a tapped track row, passing that Workout's workoutId as the
 * "workoutId" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

//点击单条自行车轨迹进入自行车详情页面
final class WorkoutDetailTrackItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail detail;

  WorkoutDetailTrackItemClickListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The position is used as the adapter index directly, with no header offset, unlike the topic
    // list listener.
    Workout indexWt = (Workout) detail.trackAdapter.getItem(position);
    Intent jumpToWorkout = new Intent(detail, WorkoutDetail.class);
    
    jumpToWorkout.putExtra("workoutId", indexWt.workoutId);
    detail.startActivity(jumpToWorkout);
  }
}
