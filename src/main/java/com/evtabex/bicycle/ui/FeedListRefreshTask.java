/*
 * Runnable that refreshes the feed list unless its loadTask is still running, and records when it
 * last ran in createTime.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

/**
 * Refreshes the list unless a load is already running.
 */
final class FeedListRefreshTask implements Runnable {
    final FeedListActivity feedList;

    FeedListRefreshTask(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    public final void run() {
        // Refreshes when there is no load task, or when it is pending or finished; this prevents
        // two loads from overlapping.
        if (this.feedList.loadTask == null || this.feedList.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.feedList.listView.refresh();
        }
        // The time is updated even when the refresh was skipped.
        this.feedList.createTime = System.currentTimeMillis();
    }
}
