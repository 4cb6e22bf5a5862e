/*
 * Loads a group's topics for a topic detail view into the given topic list adapter. execute must
 * receive the type string first and may receive a topic type second. doInBackground builds the
 * query params from these, and onPostExecute replaces or appends the rows and stops the refresh
 * indicator.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TopicLoader extends AsyncTaskBase  {
    final TopicDetailView owner;
	private List topics = null;
	private int mode = 1; 
	private TopicListAdapter adapter;
	
	public TopicLoader(TopicDetailView owner,int mode,TopicListAdapter adapter) {
		this.owner = owner;
		this.mode = mode;
		this.adapter = adapter;
	}
	

	@Override
	protected final void onPreExecute() {
					
	}
	
	@Override
	protected final Object doInBackground(Object... p) {
		
		try {
			String type = (String) p[0];
			Map params = new HashMap();
			params.put("type", type);
			if(p.length>=2){
				int topicType = (Integer) p[1];
				// A topic type of 0 or less is left out of the params.
				if(topicType>0){
					params.put("topicType", topicType);
				}
			}				
			// The group is keyed by the owner topic's create time; in mode 2 the offset is the
			// adapter's row count, otherwise 0.
			topics = TopicManager.getInstance().getTopicsInGroup(owner.topic.getCreateTime(),params, (mode == 2) ? adapter.getCount() : 0, mode);
		} catch (Exception e) {
			e.printStackTrace();
			return false; 
		}
		
		return true; 
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		
		boolean done = (Boolean)result; 
		
		if (done) {
			// Only mode 2 keeps the existing rows; the other modes clear them before the new
			// topics are added.
			if (mode != 2) {
				adapter.clear(); 
				topics.size();
			}
			
			adapter.addTopics(topics);			
		} else {
			GraphUiHelper.showToast(owner.getContext(),"数据加载失败!",false);
		}
		
		if(owner.refreshListView!=null){
			owner.refreshListView.onRefreshComplete();
		}
	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

}
