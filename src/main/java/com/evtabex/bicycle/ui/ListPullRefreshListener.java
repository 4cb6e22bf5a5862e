/*
 * Drives workout loading for a pull-to-refresh list. Pull-down starts WorkoutSummaryLoader in mode
 * 1 and pull-up in mode 2, both feeding moreTrackAdapter.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final TopicDetailView fragment;
	
	ListPullRefreshListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Only one loader runs at a time through the shared trackLoadTask field; a pull while it
		// is RUNNING starts nothing.
		if ((fragment.trackLoadTask == null) || (fragment.trackLoadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			fragment.trackLoadTask = new WorkoutSummaryLoader(fragment, fragment.moreTrackAdapter, 1);
			fragment.trackLoadTask.execute();
		}
	}
	
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {		
		if ((fragment.trackLoadTask == null) || (fragment.trackLoadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			// load more workouts
			fragment.trackLoadTask = new WorkoutSummaryLoader(fragment, fragment.moreTrackAdapter, 2);	
			fragment.trackLoadTask.execute();
		}
	}
}
