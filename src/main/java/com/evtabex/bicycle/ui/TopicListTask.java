/*
 * Loads remote topic or user lists in the background. Each enabled fetch flag runs one
 * TopicManager query, and its rows are appended to results in a fixed order: secondary, primary,
 * tertiary, by-topic, latest. onPostExecute then hands the rows to the adapter and calls the
 * pull-to-refresh callback that matches type. Flags and params must be set before execute.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TopicListTask extends AsyncTaskBase {

	/**
	 * Holds rows from every enabled query, so setting several flags mixes their rows into one
	 * page.
	 */
	private List results = new ArrayList();
	private boolean fetchSecondary;
	private boolean fetchPrimary;

	private TopicListAdapter adapter;
	private Context context;
	private PullToRefreshListView listView;
	// 2 = load more (offset by the current count, appended); other values reload the list
	private int type = 0;
	/**
	 * Passed to the nearby queries. fetchByTopic reads a Long under topicID; a missing key unboxes
	 * null and throws, and the catch reports failure.
	 */
	private Map params = null;
	private boolean fetchLatest;
	private boolean fetchByTopic;
	private boolean fetchTertiary;

	public TopicListTask(Context context, PullToRefreshListView listView,
			TopicListAdapter adapter, int type) {
		this.context = context;
		this.listView = listView;
		this.adapter = adapter;
		this.type = type;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			// If no flag is set, the task still succeeds with an empty result.
			if (TopicManager.getInstance() == null) {
				return false;
			}
			if (this.fetchSecondary) {
				List items2 = TopicManager.getInstance().getNearbyUsers(
						type == 2 ? adapter
								.getCount() : 0, type, params);
				results.addAll(items2);
			}
			if (this.fetchPrimary) {
				List items1 = TopicManager.getInstance().getNearbyTopics(
						type == 2 ? adapter
								.getCount() : 0, type, params);
				results.addAll(items1);
			}
			if (this.fetchTertiary) {
				List items3 = TopicManager.getInstance().getNearbyUsersV2(
						type == 2 ? adapter
								.getCount() : 0, type, params);
				results.addAll(items3);
			}
			if (fetchByTopic) {
				long topicID = (Long) params.get("topicID");
				List items4 = TopicManager.getInstance().getTopicsInGroup(topicID, null,
						type == 2 ? adapter
								.getCount() : 0, type);
				results.addAll(items4);
			}

			if (this.fetchLatest) {
				List items = TopicManager.getInstance().getNearbyTopicsAll(
						type == 2 ? adapter
								.getCount() : 0, type, params);
				results.addAll(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public void setFetchPrimary(boolean fetchPrimary) {
		this.fetchPrimary = fetchPrimary;
	}

	public void setFetchSecondary(boolean fetchSecondary) {
		this.fetchSecondary = fetchSecondary;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean success = (Boolean) result;
		if (!success) {
			GraphUiHelper.showToast(context, "数据加载失败!", false);
		} else {
			// Every type except load-more replaces the adapter's content; load-more keeps the
			// existing rows and appends.
			if (type != 2) {
				adapter.clear();
			}
			adapter.addTopics(results);
		}

		if (type == 0) {
			if (listView != null && success) {
				// The threshold here is 10: 7 rows gives true, while 10 or more gives false. A
				// failure always passes false.
				listView.onInitialLoadComplete((results.isEmpty() || results
						.size() < 10));
			} else if (listView != null) {
				listView.onInitialLoadComplete(false);
			}
		} else if (type == 1) {

			if (listView != null && success) {
				listView.onRefreshComplete((results.isEmpty() || results
						.size() < 10));
			} else if (listView != null) {
				listView.onRefreshComplete(false);
			}
		} else if (type == 2) {

			if (listView != null && success) {
				listView.onLoadMoreComplete((results.isEmpty() || results.size() < 10));
			} else if (listView != null) {
				listView.onLoadMoreComplete(false);
			}
		}
	}

	public void setFetchTertiary(boolean fetchTertiary) {
		this.fetchTertiary = fetchTertiary;

	}

	public void setFetchLatest(boolean fetchLatest) {
		this.fetchLatest = fetchLatest;

	}

}
