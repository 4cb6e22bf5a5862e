/*
 * Loads one workout by WorkoutDetail.workoutId, turns it into a Topic on the activity, then binds
 * the screen or closes it. onPreExecute shows a cancelable progress dialog whose cancel finishes
 * the activity. doInBackground fetches the workout and copies its fields, extension values, feeds
 * and comments into a new Topic. onPostExecute binds the views on success, or shows a toast and
 * finishes the activity on failure. The result is written straight into workoutDetail.topic, which
 * the other listeners and tasks then read.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;

final class WorkoutDetailLoadTask extends AsyncTaskBase
{
  final WorkoutDetail workoutDetail;

  public WorkoutDetailLoadTask(WorkoutDetail workoutDetail)
  {
    this.workoutDetail = workoutDetail;
  }

  protected final Object doInBackground(Object[] params)
  {
    try
    {
      Workout workout = TopicManager.getInstance().getWorkoutDetail(this.workoutDetail.workoutId);
      // A null workout returns false without touching topic, so onPostExecute takes the failure
      // path.
      if (workout != null)
      {
        // The workoutId is also used as the topic's create time, which the group and summary tasks
        // later read as their lookup key.
        this.workoutDetail.topic = new Topic();
        this.workoutDetail.topic.setTopicType(1);
        this.workoutDetail.topic.setCreateTime(this.workoutDetail.workoutId);
        this.workoutDetail.topic.setName(workout.title);
        // JoinState 0 is set only when the workout's title equals the current user's name. That
        // state also gates loading the device list below.
        if (workout.title.equals(this.workoutDetail.currentUser.getUsername()))
          this.workoutDetail.topic.setJoinState(0);
        this.workoutDetail.topic.setZipCode(workout.getDescription());
        // Every extension name is copied as a topic value, so checks such as hasValue("device") on
        // the topic can find it.
        Iterator nameIterator = workout.getExtension().getNames().iterator();
        while (nameIterator.hasNext())
        {
          String name = (String)nameIterator.next();
          this.workoutDetail.topic.putValue(name, workout.getValue(name));
        }
        this.workoutDetail.topic.putValue("paths", workout.getPaths());
        this.workoutDetail.topic.setRegion(String.valueOf(workout.resultDistance));
        this.workoutDetail.topic.setStartTime(String.valueOf(workout.resultDistance));
        this.workoutDetail.topic.setEndTime(String.valueOf(workout.startTime));
        this.workoutDetail.topic.workouts.add(workout);
        this.workoutDetail.topic.avatarId = workout.avatarId;
        this.workoutDetail.topic.username = workout.username;
        this.workoutDetail.topic.setSubType(workout.status);
        this.workoutDetail.topic.state = workout.state;
        // Feeds and comments are fetched in the same background pass. An exception from either
        // fails the whole load, and the activity closes.
        this.workoutDetail.topic.feeds = FeedManager.getInstance().getFeeds("other", this.workoutDetail.workoutId, null, 0, 1);
        this.workoutDetail.topic.comments = CommentManager.getInstance().loadCommentsByMode(this.workoutDetail.workoutId, 0, 1);
        if ((this.workoutDetail.topic.getJoinState() == 0) && (Session.getInstance() != null))
          Session.getInstance().loadDeviceList();
        return Boolean.valueOf(true);
      }
      return Boolean.valueOf(false);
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
    if ((((Boolean)result).booleanValue()) && (this.workoutDetail.topic != null))
    {
      // Views are bound only after the topic is filled. The main layout is revealed last.
      this.workoutDetail.bindTopicDetail();
      this.workoutDetail.findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
      GraphUiHelper.dismissProgress();
      return;
    }
    // A false result, from a missing workout or an exception, dismisses progress, shows a toast
    // and finishes the activity.
    GraphUiHelper.dismissProgress();
    Toast.makeText(this.workoutDetail, "加载失败.", Toast.LENGTH_SHORT).show();
    this.workoutDetail.finish();
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.workoutDetail, this.workoutDetail.getString(R.string.strLoading), new WorkoutLoadCancelListener(this));
  }
}
