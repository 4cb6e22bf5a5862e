/*
 * Reloads the current tab's topics for a pull-to-refresh list through TopicLoader: mode 1 on
 * pull-down and mode 2 on pull-up, both into listAdapter.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TopicPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final TopicDetailView fragment;
	
	TopicPullRefreshListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
		if ((fragment.tabLoadTask == null) || (fragment.tabLoadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			fragment.tabLoadTask = new TopicLoader(fragment, 1, fragment.listAdapter);
			// The tab type and the boxed tab code are read at pull time and reach the loader as
			// its execute params. A pull while tabLoadTask is RUNNING is ignored.
			fragment.tabLoadTask.execute(new Object[] { fragment.currentTabType, Integer.valueOf(fragment.currentTabCode) });
		}
	}

	public final void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
		if ((fragment.tabLoadTask == null) || (fragment.tabLoadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			fragment.tabLoadTask = new TopicLoader(fragment, 2, fragment.listAdapter);
			fragment.tabLoadTask.execute(new Object[] { fragment.currentTabType, Integer.valueOf(fragment.currentTabCode) });
		}
	}
}
