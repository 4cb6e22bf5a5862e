package com.evtabex.bicycle.ui.widget;

/**
 * Told when a list load ends; noMore is true when the last page has been reached.
 */
public interface LoadListener {
	void onFirstLoadComplete(boolean noMore);

	void onRefreshComplete(boolean noMore);

	void onLoadMoreComplete(boolean noMore);
}
