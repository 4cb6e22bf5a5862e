/*
 * Uploads the topic's first workout through TopicManager.saveWorkout behind a cancelable progress
 * dialog. On success it updates that workout's state and redraws the bottom bar. Cancelling the
 * dialog only shows a toast, so the task keeps running and onPostExecute still reports the result.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class WorkoutUploadTask extends AsyncTaskBase
{
  final WorkoutDetail workoutDetail;

  public WorkoutUploadTask(WorkoutDetail workoutDetail)
  {
    this.workoutDetail = workoutDetail;
  }

  protected final Object doInBackground(Object[] params)
  {
    try
    {
      Workout workout = (Workout)this.workoutDetail.topic.workouts.get(0);
      // workoutType is set to 3 on the same Workout object the activity holds, just before it is
      // saved.
      workout.workoutType = 3;
      TopicManager.getInstance().saveWorkout(workout, true);
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return Boolean.valueOf(false);
  }

  protected final void onCancelled()
  {
    GraphUiHelper.dismissProgress();
  }

  protected final void onPostExecute(Object result)
  {
    GraphUiHelper.dismissProgress();
    // On success, state 2 is set before bindBottomBar so the redrawn bar sees the new state. On
    // failure only a toast is shown.
    if (((Boolean)result).booleanValue())
    {
      ((Workout)this.workoutDetail.topic.workouts.get(0)).state = 2;
      this.workoutDetail.bindBottomBar();
      Toast.makeText(this.workoutDetail, R.string.strUploadSuccess, Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.workoutDetail, R.string.strUploadFail, Toast.LENGTH_SHORT).show();
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.workoutDetail, this.workoutDetail.getString(R.string.strUploading), new WorkoutUploadCancelListener(this));
  }
}
