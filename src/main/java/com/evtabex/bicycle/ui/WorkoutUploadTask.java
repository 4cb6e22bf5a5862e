package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Uploads the topic's first workout behind a cancelable progress dialog. On success the workout is
 * marked state 2 and the bottom bar is rebound.
 */
final class WorkoutUploadTask extends AsyncTaskBase
{
  final WorkoutDetail workoutDetail;

  public WorkoutUploadTask(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      Workout workout = (Workout)this.workoutDetail.topic.workouts.get(0);
      // workoutType is set to 3 before saving, so the saved workout carries that type.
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

  protected final void onPostExecute(Object paramObject)
  {
    GraphUiHelper.dismissProgress();
    if (((Boolean)paramObject).booleanValue())
    {
      ((Workout)this.workoutDetail.topic.workouts.get(0)).state = 2;
      this.workoutDetail.bindBottomBar();
      Toast.makeText(this.workoutDetail, R.string.strUploadSuccess, 0).show();
      return;
    }
    Toast.makeText(this.workoutDetail, R.string.strUploadFail, 0).show();
  }

  protected final void onPreExecute()
  {
    String str = this.workoutDetail.getString(R.string.strUploading);
    // Cancelling the dialog does not cancel this task. The listener only shows a toast.
    GraphUiHelper.showCancelableProgress(this.workoutDetail, str, new WorkoutUploadCancelListener(this));
  }
}
