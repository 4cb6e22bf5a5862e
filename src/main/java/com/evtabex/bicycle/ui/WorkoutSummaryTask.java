package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Fetches every workout for this topic's id and writes a summary line onto each one under
 * "summary".
 */
final class WorkoutSummaryTask extends AsyncTaskBase
{
  List results;
  final WorkoutDetail workoutDetail;
  int loadMode = 1;
  WorkoutFeedAdapter adapter;

  public WorkoutSummaryTask(WorkoutDetail paramWorkoutDetail, WorkoutFeedAdapter paramWorkoutFeedAdapter, int paramInt)
  {
    this.workoutDetail = paramWorkoutDetail;
    this.loadMode = paramInt;
    this.adapter = paramWorkoutFeedAdapter;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      TopicManager localTopicManager = TopicManager.getInstance();
      long l = this.workoutDetail.topic.getCreateTime();
      int i = 0;
      if (this.loadMode == 2)
        i = this.adapter.getCount();
      // The call takes only the id, so every workout for it is fetched with no offset.
      this.results = localTopicManager.getWorkoutsByObjectId(l);
      Iterator localIterator = this.results.iterator();
      while (localIterator.hasNext())
      {
        Workout localWorkout = (Workout)localIterator.next();
        // Each part is appended only when its value is positive, and parts are joined with " | ".
        StringBuffer localStringBuffer = new StringBuffer("");
        if (localWorkout.totalDistance > 0.0F)
        {
          localStringBuffer.append("里程 ");
          localStringBuffer.append(WorkoutDetail.appUtils.formatDistance(localWorkout.totalDistance));
          localStringBuffer.append(WorkoutDetail.appUtils.distanceUnit(this.workoutDetail));
        }
        if (localWorkout.elapsedTime > 0L)
        {
          localStringBuffer.append(" | ");
          localStringBuffer.append("用时 ");
          localStringBuffer.append(GraphUiHelper.formatClockHms(localWorkout.elapsedTime));
        }
        float f1;
        // Average = 1000 * totalDistance / elapsedTime. For example, distance 5 over elapsed 1000
        // gives 5.0. Zero elapsed time gives 0, which avoids dividing by zero and skips the part.
        if (localWorkout.elapsedTime > 0L)
          f1 = 1000.0F * localWorkout.totalDistance / (float)localWorkout.elapsedTime;
        else
          f1 = 0.0F;
        if (f1 > 0.0F)
        {
          localStringBuffer.append(" | ");
          localStringBuffer.append("平均  ");
          localStringBuffer.append(WorkoutDetail.appUtils.formatSpeed(f1));
          localStringBuffer.append(WorkoutDetail.appUtils.speedUnit(this.workoutDetail));
        }
        float f2 = localWorkout.maxSpeed;
        if (f2 > 0.0F)
        {
          localStringBuffer.append(" | ");
          localStringBuffer.append("最高时速 ");
          localStringBuffer.append(WorkoutDetail.appUtils.formatSpeed(f2));
          localStringBuffer.append(WorkoutDetail.appUtils.speedUnit(this.workoutDetail));
        }
        if (f2 > 0.0F)
        {
          localStringBuffer.append(" | ");
          localStringBuffer.append("最低时速 ");
          localStringBuffer.append(WorkoutDetail.appUtils.formatSpeed(localWorkout.avgSpeed));
          localStringBuffer.append(WorkoutDetail.appUtils.speedUnit(this.workoutDetail));
        }
        if (localWorkout.startLatitude > 0.0D)
        {
          localStringBuffer.append(" | ");
          localStringBuffer.append("最高海拔 ");
          // Values are converted by appUtils and followed by its altitude unit for this context.
          localStringBuffer.append(String.valueOf(WorkoutDetail.appUtils.convertAltitude((float)localWorkout.startLatitude)));
          localStringBuffer.append(WorkoutDetail.appUtils.altitudeUnit(this.workoutDetail));
        }
        if (localWorkout.startLongitude > 0.0D)
        {
          localStringBuffer.append(" | ");
          localStringBuffer.append("最低海拔：");
          localStringBuffer.append(String.valueOf(WorkoutDetail.appUtils.convertAltitude((float)localWorkout.startLongitude)));
          localStringBuffer.append(WorkoutDetail.appUtils.altitudeUnit(this.workoutDetail));
        }
        // The summary is written onto each workout object in place, and the same objects are then
        // handed to the adapter.
        localWorkout.putValue("summary", localStringBuffer.toString());
      }
      return Boolean.valueOf(true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return Boolean.valueOf(false);
  }

  protected final void onPostExecute(Object paramObject)
  {
    // The progress dialog is dismissed before either outcome is handled.
    GraphUiHelper.dismissProgress();
    if (!((Boolean)paramObject).booleanValue())
    {
      GraphUiHelper.showToast(this.workoutDetail, "数据加载失败!", false);
    }
    else
    {
      // Only mode 2 keeps existing rows. Other modes clear the workouts first.
      if (this.loadMode != 2)
        this.adapter.clearWorkouts();
      this.adapter.addWorkouts(this.results);
    }
    if (this.workoutDetail.pullListView != null)
      this.workoutDetail.pullListView.onRefreshComplete();
  }

  protected final void onPreExecute()
  {
  }
}
