/*
 * Loads group topics into WorkoutDetail's listAdapter on a pull-to-refresh, with mode 1 for a
 * pull-down and mode 2 for a pull-up. WorkoutDetail's currentType and listType are passed as the
 * task arguments. The shared routeLoader field blocks a new load while the last one is running,
 * and otherwise it is replaced by a new GroupTopicLoadTask.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
  final WorkoutDetail detail;

  TopicListRefreshListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	    if ((detail.routeLoader == null)
		        || (detail.routeLoader.getStatus() != AsyncTask.Status.RUNNING))
		      {
		    	detail.routeLoader = new GroupTopicLoadTask(
						detail, 1, detail.listAdapter);
				// currentType and listType are read at pull time, so a change to them takes effect
				// on the next refresh.
				detail.routeLoader
						.execute(detail.currentType, detail.listType);
		      }
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		    if ((detail.routeLoader == null)
			        || (detail.routeLoader.getStatus() != AsyncTask.Status.RUNNING))
			      {
			        detail.routeLoader = new GroupTopicLoadTask(
							detail, 2, detail.listAdapter);
					detail.routeLoader
							.execute(detail.currentType, detail.listType);
			      }
	}
}
