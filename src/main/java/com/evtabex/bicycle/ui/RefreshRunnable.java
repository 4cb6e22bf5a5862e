/*
 * Posted by ActivityListFragment.onResume with an 800 ms delay; reads the fragment's
 * package-private loadTask and listView fields directly.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

// 加载任务未在运行时，调用列表的 completeRefresh
final class RefreshRunnable implements Runnable {
	
	final ActivityListFragment fragment;
	
	RefreshRunnable(ActivityListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		if (fragment.loadTask == null
				|| fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			fragment.listView.completeRefresh();
		}
	}
}
