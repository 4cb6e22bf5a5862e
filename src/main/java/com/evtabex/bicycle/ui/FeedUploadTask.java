/*
 * Uploads a feed on a background thread. It compresses and uploads each media item, records their
 * ids as a comma-separated "images" value, then sends the feed through FeedManager. Around this it
 * shows a cancelable progress dialog, then dismisses it and toasts success or failure, calling the
 * adapter's action listener on success.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * 
 * 上传动态的异步任务
 */
final class FeedUploadTask extends AsyncTask {

    /**
     * Set from params[0] in doInBackground; null until then.
     */
    Feed feed;
    final FeedListAdapter adapter;

    FeedUploadTask(final FeedListAdapter feedListAdapter) {
        super();
        this.adapter = feedListAdapter;
        feed = null;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            this.feed = (Feed) params[0];
            // medias must not be null; an empty list skips straight to sending.
            if (this.feed.medias.size() > 0) {
                StringBuffer bufferImages = new StringBuffer();
                for (Object item : this.feed.medias) {
                    Media media = (Media) item;
                    // Commas go only between ids, so ids 7 and 9 give "7,9".
                    if (bufferImages.length() > 0) {
                        bufferImages.append(",");
                    }
                    media.setSize(this.feed.getFeedKey());
                    bufferImages.append(media.getId());
                    MediaManager.getInstance().compressAndUploadMedia(media);
                }
                this.feed.putValue("images", bufferImages.toString());
            }
            boolean isSend = FeedManager.getInstance().sendFeed(this.feed);
            // The syncing flag takes the send result, which FeedListFragment.onResume later reads
            // and clears.
            FeedManager.getInstance().setSyncing(isSend);
            return isSend;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a failed media upload, returns false and leads to the failure
        // toast.
        return false;
    }

    @Override
    protected void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected void onPostExecute(Object result) {
        GraphUiHelper.dismissProgress();
        Boolean isFeedUploaded = (Boolean) result;
        // doInBackground returns a Boolean in every path, so this unboxing does not meet null.
        if (isFeedUploaded) {
            GraphUiHelper.showToast(this.adapter.activity, "上传成功!", false);
            if (this.adapter.actionListener != null) {
                this.adapter.actionListener.onFinished();
            }
        } else {
            GraphUiHelper.showToast(this.adapter.activity, "可能是网络原因提交失败,请稍后重试!", false);
        }
    }

    @Override
    protected void onPreExecute() {
        GraphUiHelper.showCancelableProgress(this.adapter.activity, "正在提交数据,请稍等...", new FeedUploadCancelListener(this));
    }

}
