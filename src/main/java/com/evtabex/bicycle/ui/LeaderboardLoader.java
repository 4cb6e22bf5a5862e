/*
 * Fetches topic ranks in the background for a leaderboard view and merges them into the topic's
 * comments list. Mode 0 replaces the list and ends a refresh; any other mode appends and ends a
 * load-more. After a successful load the list scrolls so that the current user's entry shows near
 * the top.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.TopicRank;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

final class LeaderboardLoader extends AsyncTaskBase {
    final TopicLeaderboardView owner;
	List ranks;
	int mode = 0;

	LeaderboardLoader(TopicLeaderboardView view, int mode) {
		super();
		owner = view;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		boolean success = true;

		try {
			// The mode is passed straight to the rank query, keyed by the topic's create time.
			ranks = TopicManager.getInstance().getTopicRanks(owner.topic.getCreateTime(),mode);
		} catch (Exception e) {
			success = false;
		}

		return success;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean success = (Boolean) result;

		if (success) {
			if(mode==0){
				owner.topic.comments.clear();
			}
			
			owner.topic.comments.addAll(ranks);
			
			if (mode==0) {
				// The flag is true when fewer than 10 ranks came back, e.g. 7 gives true and 10
				// gives false.
				owner.listView.onRefreshFinished((ranks.isEmpty() || ranks.size() < 10) ? true : false);
			} else {
				owner.listView.onLoadMoreFinished((ranks.isEmpty() || ranks.size() < 10) ? true : false);
			}
			
			// The adapter is notified before the scroll, so the list already holds the new rows
			// when one is selected.
			owner.adapter.notifyDataSetChanged();
			
			int selected = -1;
			
			for(int i=0;i<owner.topic.comments.size();i++){
				TopicRank tr = (TopicRank) owner.topic.comments.get(i);
				if(tr.title.equals(AppSettings.getUsername())){
					// Targets the row three above the user's, e.g. user at index 12 puts row 9 at
					// 80 dp from the top; a user in the first three rows gives a negative value
					// and no scroll.
					selected = i - 3;
					break;
				}
			}
			
			if(selected>=0){
				owner.listView.getListView().setSelectionFromTop(selected, (int) GraphUiHelper.dpToPixelsFloat(owner.getContext(), 80));
			}
			
		} else {
			if (mode==0) {
				owner.listView.onRefreshFinished(false);
			} else {
				owner.listView.onLoadMoreFinished(false);
			}
			GraphUiHelper.showToast(owner.getContext(), "数据加载失败!", false);
		}

	}

}
