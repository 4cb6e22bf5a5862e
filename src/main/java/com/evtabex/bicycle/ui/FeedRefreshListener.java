/*
 * Reloads comments for the current topic on a pull-to-refresh. A pull-down creates a
 * CommentLoadTask with mode 1 and a pull-up uses mode 2, both for the topic's creation time. The
 * task is stored in WorkoutDetail's shared commentTask field, so a pull while a load is running is
 * ignored.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeedRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final WorkoutDetail detail;

  FeedRefreshListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    if ((detail.commentTask == null) || (detail.commentTask.getStatus() != AsyncTask.Status.RUNNING))
    {
    	detail.commentTask = new CommentLoadTask(detail.topic.getCreateTime(), 1);
    	// The adapter and listener are set before execute so they are in place once the task
    	// starts; the listener is WorkoutDetail itself.
    	detail.commentTask.setAdapter(detail.commentAdapter);
    	detail.commentTask.setListener(detail);
    	detail.commentTask.execute(new Void[0]);
    }
  }
  
  public final void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    if ((detail.commentTask == null) || (detail.commentTask.getStatus() != AsyncTask.Status.RUNNING))
    {
    	detail.commentTask = new CommentLoadTask(detail.topic.getCreateTime(), 2);
    	detail.commentTask.setAdapter(detail.commentAdapter);
    	detail.commentTask.setListener(detail);
    	detail.commentTask.execute(new Void[0]);
    }
  }
}
