/*
 * Posted with a delay from CommentFragment.onResume. When it runs, it starts a pull-to-refresh on
 * the comment list unless a load task is still running, so the two do not overlap.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

final class RefreshCommentsRunnable implements Runnable {
	final CommentFragment fragment;
	RefreshCommentsRunnable(CommentFragment commentFragment)
	{
		this.fragment = commentFragment;
	}
	
	@Override
	public final void run() {
        if (fragment.loadTask == null
                || fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            fragment.commentListView.startRefresh();
        }
	}
}
