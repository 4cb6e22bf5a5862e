package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicRank;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.List;

/**
 * Leaderboard for a topic. The ranks are held in topic.comments, which the adapter and the click
 * listener index directly.
 */
public final class TopicLeaderboardView extends FrameLayout implements PullDownListener {
	Topic topic = null;
	PullToRefreshListView listView;
	LeaderboardAdapter adapter;
	double maxValue;

	public TopicLeaderboardView(Context context,Topic topic) {
		super(context);

		View.inflate(context, R.layout.topic_leaderboard, this);
		
		this.topic = topic;
		setupList();
	}

	private void setupList() {

		// highest score among the loaded ranks
		maxValue = 0;
		
		// maxValue is taken only from ranks present at construction. Later loads don't update it.
		for (TopicRank activeday : (List<TopicRank>) topic.comments) {
			maxValue = Math.max(maxValue, activeday.totalScore);
		}

		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new LeaderboardAdapter(this);
		listView.getListView().setAdapter(adapter);
		listView.getListView().setDividerHeight(0);
		listView.setOnPullDownListener(this);
		listView.getListView().setOnItemClickListener(new LeaderboardItemClickListener(this));
		if (listView != null) {
			listView.refresh();
		} 
	}

	private LeaderboardLoader loadTask = null;
	
	@Override
	public final void refresh() {
		// Only one load runs at a time. A pull made while a load is running is ignored.
		if ((loadTask == null) || (loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			// Mode 0 asks from the first rank and clears topic.comments before adding the result.
			loadTask = new LeaderboardLoader(this,0);
			loadTask.execute();
		}
	}

	@Override
	public final void loadMore() {		
		if ((loadTask == null) || (loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			// The row count is passed as the mode: it is the offset asked for, and any nonzero
			// value appends.
			loadTask = new LeaderboardLoader(this,topic.comments.size());
			loadTask.execute();
		}		
	}	
}
