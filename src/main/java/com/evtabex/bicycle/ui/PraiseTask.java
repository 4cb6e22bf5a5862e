/*
 * Sends a praise for one feed off the UI thread and reports the result with a toast. On success it
 * records the feed key through AppSettings.addFeedLike, unless the current user is one of two
 * hard-coded ids. It then adds one to the feed's likeCount and refreshes the adapter, so the row
 * is rebound with the new count.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class  PraiseTask extends AsyncTask {
    final FeedListAdapter adapter;
    private final Feed feed;

    PraiseTask(FeedListAdapter adapter, Feed _feed)
    {
        this.adapter = adapter;
        feed = _feed;
    }
    /**
     * Any exception from payFeed yields false, which onPostExecute turns into the failure toast.
     */
    private Boolean sendPraise(){
        Boolean admire;
        try {
            FeedManager.getInstance().payFeed(feed.getFeedKey());
            admire = true;
        }catch (Exception e) {
            e.getLocalizedMessage();
            admire = false;
        }
        return admire;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return sendPraise();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String msg = "";
        if (((Boolean) obj).booleanValue()) {
            msg = "提交成功!";
            if(!adapter.currentUserId.equals("anly")){
                if(!adapter.currentUserId.equals("qiyou")){
                    AppSettings.addFeedLike(this.feed.getFeedKey());
                }
            }
            GraphUiHelper.showToast(adapter.activity, msg, true);
            int likeCount = feed.getInt("likeCount")+1;
            feed.putInt("likeCount", likeCount);
            adapter.notifyDataSetChanged();
        } else {
            msg = "提交失败!";
            GraphUiHelper.showToast(adapter.activity, msg, true);
        }
    }
}
