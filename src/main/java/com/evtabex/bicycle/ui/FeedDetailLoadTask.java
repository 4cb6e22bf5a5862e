/*
 * Loads one feed by FeedDetail.feedId on a background thread. The cancelable progress dialog is
 * shown before the load and closed afterwards. The fetched feed is written straight into
 * feedDetail.feed, and on success the UI reads it in onPostExecute. On failure, or if no feed came
 * back, it shows a toast and closes the screen.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Loads feed details in background.
 */
final class FeedDetailLoadTask extends AsyncTaskBase {
    final FeedDetail feedDetail;

    public FeedDetailLoadTask(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    protected final void onCancelled() {
        // A cancelled task skips onPostExecute, so the progress dialog has to be closed here as
        // well.
        GraphUiHelper.dismissProgress();
    }

    /**
     * The progress dialog is cancelable; cancelling closes the screen through FeedDetailLoadCancelListener.
     */
    protected final void onPreExecute() {
        GraphUiHelper.showCancelableProgress(this.feedDetail, this.feedDetail.getString(R.string.strLoading), new FeedDetailLoadCancelListener(this));
    }

    protected final void onPostExecute(Object result) {
        GraphUiHelper.dismissProgress();
        // Both checks are needed: the fetch can return normally with a null feed, and that is
        // treated as a failure too.
        if (!((Boolean) result).booleanValue() || this.feedDetail.feed == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.feedDetail, "加载失败.", 0).show();
            this.feedDetail.finish();
            return;
        }
        // The feed is shown before the comments are refreshed, and the comments section is made
        // visible last; 0 is View.VISIBLE.
        this.feedDetail.showFeed();
        this.feedDetail.refresh();
        this.feedDetail.findViewById(R.id.commentsViewGroup).setVisibility(0);
    }

    protected final Object doInBackground(Object... params) {
        boolean success;
        try {
            // This runs off the UI thread and writes the shared field that onPostExecute reads
            // later.
            this.feedDetail.feed = FeedManager.getInstance().getFeedById(this.feedDetail.feedId);
            success = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            success = false;
        }
        return Boolean.valueOf(success);
    }
}
