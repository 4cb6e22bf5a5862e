/*
 * Loads topics for the topic list screen in the background and updates its adapter, list and empty
 * view. Mode 0 is a first load, 1 a refresh and 2 a load-more. Only mode 2 keeps the existing rows
 * and passes the adapter's row count as the offset. With a positive topicId it fetches that
 * group's topics; otherwise it fetches nearby topics filtered by the activity's query params.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

final class TopicListLoader extends AsyncTaskBase  {
    final TopicListActivity activity;
	private List topics = null;
	private int mode = 1; 
	
	public TopicListLoader(final TopicListActivity activity,int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	

	@Override
	protected final void onPreExecute() {
					
	}
	
	@Override
	protected final Object doInBackground(Object... p) {
		
		try {
			if(activity.topicId > 0){
				topics = TopicManager.getInstance().getTopicsInGroup(activity.topicId, null,(mode == 2) ? activity.listAdapter.getCount() : 0, mode);
			}else{	
				
				// The name filter follows the current search key: it is set when a key exists and
				// removed when none does, so a cleared search stops filtering.
				if(activity.searchKey!=null)activity.queryParams.put("name", activity.searchKey);
				else if(activity.queryParams.containsKey("name"))	activity.queryParams.remove("name");
				
				topics = TopicManager.getInstance().getNearbyTopics((mode == 2) ? activity.listAdapter.getCount() : 0, mode, activity.queryParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns false, which onPostExecute reads as the done flag.
			return false; 
		}
		
		return true;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The progress dialog closes first, whatever the result.
		GraphUiHelper.dismissProgress();
		
		boolean done = (Boolean)result; 
		
		if (done) {
			if (mode != 2) {
				activity.listAdapter.clear(); 
			}
			
			activity.listAdapter.addTopics(topics);			
		} else {
			GraphUiHelper.showToast(activity,"数据加载失败!",false);
		}
		
		// Each mode reports to its own list callback. The flag is true when fewer than 10 topics
		// came back, e.g. 4 gives true and 10 gives false, and a failed load reports false.
		if (mode == 0) {			
			if (activity.listView != null && done) {
				activity.listView
						.onFirstLoadFinished((topics.isEmpty() || topics.size() < 10) ? true
								: false);				
			} else {
				activity.listView.onFirstLoadFinished(false);
			}
		} else if (mode == 1) {
			if (activity.listView != null && done) {
				activity.listView.onRefreshFinished((topics.isEmpty() || topics
						.size() < 10) ? true : false);
			} else {
				activity.listView.onRefreshFinished(false);
			}
		} else if (mode == 2) {
			if (activity.listView != null && done) {
				activity.listView.onLoadMoreFinished((topics.isEmpty() || topics
						.size() < 10) ? true : false);
			} else {
				activity.listView.onLoadMoreFinished(false);
			}
		}
		
		// Checked after the update, so an empty adapter swaps the list for the empty layout with
		// its hint, including after a failed first load.
		if (activity.listAdapter.getCount() == 0) {
			activity.listLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyTip.setText("没有主题内容,您可以试着用右上角的铵钮新建一个自己的主题哦！");
		} else {
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onCancelled() {
		// Cancelling also closes the progress dialog, so it does not stay on screen.
		GraphUiHelper.dismissProgress();
	}

}
