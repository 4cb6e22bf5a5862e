/*
 * Fetches the workouts linked to the topic's create time and writes a one-line text under
 * "summary" on each. It then loads them into a WorkoutFeedAdapter. Each part of the summary is
 * added only when its source value is positive, and parts are joined with " | ". loadMode 2
 * appends to the adapter; any other mode clears it first.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;
import java.util.List;

final class WorkoutSummaryTask extends AsyncTaskBase
{
  List results;
  final WorkoutDetail workoutDetail;
  int loadMode = 1;
  WorkoutFeedAdapter adapter;

  public WorkoutSummaryTask(WorkoutDetail workoutDetail, WorkoutFeedAdapter adapter, int loadMode)
  {
    this.workoutDetail = workoutDetail;
    this.loadMode = loadMode;
    this.adapter = adapter;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      TopicManager topicManager = TopicManager.getInstance();
      long objectId = this.workoutDetail.topic.getCreateTime();
      int i = 0;
      if (this.loadMode == 2)
        i = this.adapter.getCount();
      // The full list for objectId is fetched in every mode.
      this.results = topicManager.getWorkoutsByObjectId(objectId);
      Iterator iterator = this.results.iterator();
      while (iterator.hasNext())
      {
        Workout workout = (Workout)iterator.next();
        StringBuffer summary = new StringBuffer("");
        // Distance is the only part without a leading separator. E.g. distance 0 with elapsed time
        // 600 gives a summary that starts with " | 用时 ".
        if (workout.totalDistance > 0.0F)
        {
          summary.append("里程 ");
          summary.append(WorkoutDetail.appUtils.formatDistance(workout.totalDistance));
          summary.append(WorkoutDetail.appUtils.distanceUnit(this.workoutDetail));
        }
        if (workout.elapsedTime > 0L)
        {
          summary.append(" | ");
          summary.append("用时 ");
          summary.append(GraphUiHelper.formatClockHms(workout.elapsedTime));
        }
        float averageSpeed;
        // Average speed is 1000 × distance ÷ elapsed time, and zero elapsed time gives 0 rather
        // than dividing by zero. E.g. distance 10 and elapsed time 2000 give 10000 / 2000 = 5.0.
        if (workout.elapsedTime > 0L)
          averageSpeed = 1000.0F * workout.totalDistance / workout.elapsedTime;
        else
          averageSpeed = 0.0F;
        if (averageSpeed > 0.0F)
        {
          summary.append(" | ");
          summary.append("平均  ");
          summary.append(WorkoutDetail.appUtils.formatSpeed(averageSpeed));
          summary.append(WorkoutDetail.appUtils.speedUnit(this.workoutDetail));
        }
        // Both of the following speed parts are shown only when maxSpeed is positive.
        float maxSpeed = workout.maxSpeed;
        if (maxSpeed > 0.0F)
        {
          summary.append(" | ");
          summary.append("最高时速 ");
          summary.append(WorkoutDetail.appUtils.formatSpeed(maxSpeed));
          summary.append(WorkoutDetail.appUtils.speedUnit(this.workoutDetail));
        }
        if (maxSpeed > 0.0F)
        {
          summary.append(" | ");
          summary.append("最低时速 ");
          summary.append(WorkoutDetail.appUtils.formatSpeed(workout.avgSpeed));
          summary.append(WorkoutDetail.appUtils.speedUnit(this.workoutDetail));
        }
        // Each altitude part needs a positive source value, which is cast to float before
        // convertAltitude.
        if (workout.startLatitude > 0.0D)
        {
          summary.append(" | ");
          summary.append("最高海拔 ");
          summary.append(String.valueOf(WorkoutDetail.appUtils.convertAltitude((float)workout.startLatitude)));
          summary.append(WorkoutDetail.appUtils.altitudeUnit(this.workoutDetail));
        }
        if (workout.startLongitude > 0.0D)
        {
          summary.append(" | ");
          summary.append("最低海拔：");
          summary.append(String.valueOf(WorkoutDetail.appUtils.convertAltitude((float)workout.startLongitude)));
          summary.append(WorkoutDetail.appUtils.altitudeUnit(this.workoutDetail));
        }
        // The summary is stored on the workout object itself, so it goes along with the objects
        // passed to addWorkouts.
        workout.putValue("summary", summary.toString());
      }
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return Boolean.valueOf(false);
  }

  protected final void onPostExecute(Object result)
  {
    // Progress is dismissed in both outcomes. A failure leaves the adapter unchanged.
    GraphUiHelper.dismissProgress();
    if (!((Boolean)result).booleanValue())
    {
      GraphUiHelper.showToast(this.workoutDetail, "数据加载失败!", false);
    }
    else
    {
      if (this.loadMode != 2)
        this.adapter.clearWorkouts();
      this.adapter.addWorkouts(this.results);
    }
    // pullListView is null-checked before the refresh is completed.
    if (this.workoutDetail.pullListView != null)
      this.workoutDetail.pullListView.onRefreshComplete();
  }

  protected final void onPreExecute()
  {
  }
}
