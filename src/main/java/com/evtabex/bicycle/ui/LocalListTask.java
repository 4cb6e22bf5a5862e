/*
 * Fills a TopicListAdapter in the background from TopicManager's local data, with the source
 * chosen by listType, then tells the pull-to-refresh list the load is done. setListType must be
 * called before execute, because doInBackground calls equals on listType. The type value picks
 * which list callback fires: 0 for the initial load, 1 for refresh, 2 for load-more. Load-more
 * appends to the adapter; every other type clears it first.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class LocalListTask extends AsyncTaskBase {

	/**
	 * After loading, results and this field point to the same list. For localWorkout the field is
	 * replaced by the manager's list; for the other types rows are appended to it.
	 */
	private List cachedItems = new ArrayList();
	private List results = new ArrayList();

	private TopicListAdapter adapter;
	private Context context;
	private PullToRefreshListView listView;
	// 2 = load more (offset by the current count, appended); other values reload the list
	private int type = 0;
	private long lastId = 0;
	private String listType;
	private int pageIndex = 0;
	private int sortOrder = -1;
	private int sortField = -1;

	public LocalListTask(Context context, PullToRefreshListView listView,
			TopicListAdapter adapter, int type) {
		this.context = context;
		this.listView = listView;
		this.adapter = adapter;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			// A missing manager counts as a failure and leads to the error toast.
			if (TopicManager.getInstance() == null) {
				return false;
			}

			// A listType that matches no branch leaves results empty but still returns true.
			if (listType.equals("localTopic")) {
				cachedItems.addAll(TopicManager.getInstance().getLocalTopics());
				results = cachedItems;
			} else if (listType.equals("localWorkout")) {
				cachedItems = TopicManager.getInstance()
						.getLocalWorkouts();
				results = cachedItems;
			} else if (listType.equals("myTopic")) {
				// Load-more passes the adapter's current count as the offset, so 20 rows shown
				// gives offset 20; every other type uses 0.
				List items = TopicManager.getInstance().getMyTopics(
						type == 2 ? adapter
								.getCount() : 0, type, pageIndex, sortField,
						sortOrder);
				cachedItems.addAll(items);
				results = cachedItems;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean success = (Boolean) result;
		if (!success) {
			GraphUiHelper.showToast(context, "数据加载失败!", false);
		} else {
			if (type != 2) {
				adapter.clear();
			}
			adapter.addTopics(results);
		}

		if (type == 0) {
			if (listView != null && success) {
				// Passes true when fewer than 3 items were loaded, including none: 2 items gives
				// true, 3 gives false. A failure always passes false.
				listView.onInitialLoadComplete((cachedItems.isEmpty() || cachedItems
						.size() < 3));
			} else if (listView != null) {
				listView.onInitialLoadComplete(false);
			}
		} else if (type == 1) {

			if (listView != null && success) {
				listView.onRefreshComplete((cachedItems.isEmpty() || cachedItems
						.size() < 3));
			} else if (listView != null) {
				listView.onRefreshComplete(false);
			}
		} else if (type == 2) {

			if (listView != null && success) {
				listView.onLoadMoreComplete((cachedItems.isEmpty() || cachedItems
						.size() < 3));
			} else if (listView != null) {
				listView.onLoadMoreComplete(false);
			}
		}
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;

	}

	public void setLastId(long lastId) {
		this.lastId = lastId;

	}

	public void setListType(String listType) {
		this.listType = listType;

	}

	public void setSortField(int sortField) {
		this.sortField = sortField;

	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

}
