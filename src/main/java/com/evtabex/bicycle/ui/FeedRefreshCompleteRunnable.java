/*
 * Posted by FeedListFragment.onResume to run three seconds later. When a network is available, it
 * ends the list's refresh state and stamps lastRefreshTime.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.utils.ConnectivityUtils;

final class FeedRefreshCompleteRunnable implements Runnable {

    final FeedListFragment fragment;

    FeedRefreshCompleteRunnable(final FeedListFragment feedListFragment) {
        fragment = feedListFragment;
    }

    @Override
    public void run() {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
            // While a loader is still running the refresh state is left alone, but the time is
            // still stamped.
            if (fragment.loadTask == null || fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING)
                fragment.listView.onRefreshComplete();
            fragment.lastRefreshTime = System.currentTimeMillis();
        }
    }
}
