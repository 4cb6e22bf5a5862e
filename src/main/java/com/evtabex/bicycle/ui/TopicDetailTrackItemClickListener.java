/*
 * Opens WorkoutDetail for the workout tapped in the host's track list, passing its workoutId under
 * the "workoutId" extra and starting the screen from the host activity rather than its context.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

final class TopicDetailTrackItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  TopicDetailTrackItemClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    Workout workout = (Workout)this.host.trackAdapter.getItem(position);
    Intent intent = new Intent(this.host.getContext(), WorkoutDetail.class);
    intent.putExtra("workoutId", workout.workoutId);
    this.host.activity.startActivity(intent);
  }
}
