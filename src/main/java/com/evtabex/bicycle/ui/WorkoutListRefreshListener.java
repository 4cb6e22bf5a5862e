/*
 * Loads more track summaries into WorkoutDetail's trackAdapter on a pull-to-refresh, with mode 1
 * for a pull-down and mode 2 for a pull-up. The shared moreTracksTask field is checked first, so a
 * pull during a running load is ignored. Otherwise a new WorkoutSummaryTask is created, because an
 * AsyncTask can run once.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class WorkoutListRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final WorkoutDetail detail;

  WorkoutListRefreshListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    if ((detail.moreTracksTask == null) || (detail.moreTracksTask.getStatus() != AsyncTask.Status.RUNNING))
    {
    	detail.moreTracksTask = new WorkoutSummaryTask(detail, detail.trackAdapter, 1);
    	detail.moreTracksTask.execute(new Void[0]);
    }
  }
  
  public final void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    if ((detail.moreTracksTask == null) || (detail.moreTracksTask.getStatus() != AsyncTask.Status.RUNNING))
    {
    	detail.moreTracksTask = new WorkoutSummaryTask(detail, detail.trackAdapter, 2);
    	detail.moreTracksTask.execute(new Void[0]);
    }
  }
}
