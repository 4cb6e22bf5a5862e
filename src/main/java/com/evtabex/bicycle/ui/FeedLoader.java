/*
 * Loads feeds for a topic detail view in the background and hands them to the view's feed adapter
 * on the UI thread. doInBackground queries FeedManager with the keyword and timestamp set before
 * execute. onPostExecute builds a summary for each feed, then replaces or appends the adapter's
 * rows, and ends the pull-to-refresh state whether or not loading worked. Mode 2 appends; any
 * other mode replaces.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.LoadListener;

import java.util.ArrayList;
import java.util.List;

final class FeedLoader extends AsyncTaskBase {
    final TopicDetailView owner;
	private Context context; 
	private List feeds = new ArrayList();
	private int mode = 0;
	private String cursor; 
	private long timestamp; 
	private String keyword; 
	
	public FeedLoader(TopicDetailView owner,Context context, int mode) {
		this.owner = owner;
		this.context = context;
		this.mode = mode;
	}
	
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	private LoadListener widgetAdapter = null; 
	@Override
	protected final Object doInBackground(Object... p) {		
		try {
			if (FeedManager.getInstance() != null) {
				// In mode 2 the owner list adapter's current row count is passed as the limit,
				// e.g. 20 rows shown gives 20; every other mode passes 0.
				int limit = (mode == 2) ? owner.listAdapter.getCount()
						: 0;
				feeds = FeedManager.getInstance().getFeeds(keyword, timestamp, cursor, limit, mode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure becomes false, which onPostExecute reads as the success flag.
			return false; 
		}
		return true; 
	}
	
	@Override
	protected final void onPostExecute(Object result) {

		boolean success = (Boolean)result; 
				
		if (success) {
			for (Feed fe : (List<Feed>) feeds) {	
				try{
					// A feed whose summary fails is reported and skipped on its own, so one bad
					// feed does not stop the others.
					FeedListLoader.buildTopicSummary(fe);
				}catch(Exception ex){
					StatService.reportException(context, ex);
				}
			}
			
			// Old rows are kept when the new result is empty, so a refresh that returns nothing
			// leaves the list as it was.
			if ((mode != 2) && feeds.size() > 0)
				owner.feedAdapter.clearFeeds();
			
			owner.feedAdapter.addFeeds(feeds);			
		} else {
			if (context != null) {
				GraphUiHelper.showToast(context,"数据加载失败!",false);
			}
		}
		
		// Runs on success and on failure, so the refresh indicator always stops.
		owner.refreshListView.onRefreshComplete();		
	}

}
