/*
 * Delayed job posted by FeedListView. When the network is up and the app is active, it starts the
 * list's pull-to-refresh unless a feed load is already running.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class AutoRefreshTask implements Runnable {
  AutoRefreshTask(FeedListView feedListView) {
    this.feedListView = feedListView;
  }

  @Override public void run() {
    if (ConnectivityUtils.isNetworkAvailable(this.feedListView.getActivity())) {
      if (BicycleApplication.getInstance().getActive()) {
        if (this.feedListView.loadTask == null || this.feedListView.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
          this.feedListView.listView.startRefresh();
        }
        // The time is stamped whenever the app is active, even when a running load means the
        // refresh was skipped.
        this.feedListView.lastRefreshTime = System.currentTimeMillis();
      }
    }
  }

  private final FeedListView feedListView;
}
