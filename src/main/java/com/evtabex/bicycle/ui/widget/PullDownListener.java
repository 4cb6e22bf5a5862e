package com.evtabex.bicycle.ui.widget;

/**
 * Told by PullToRefreshListView when the user pulls the list down (refresh) or reaches its end
 * (loadMore).
 */
public interface PullDownListener {
	void refresh();

	void loadMore();
}
