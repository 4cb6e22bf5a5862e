/*
 * Handles a tap on the search clear button: it empties the search box, calls the activity's key
 * reset, then asks the activity to load its list again.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final TopicListActivity activity;

	ClearSearchClickListener(final TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.searchEditText.setText(null);
		TopicListActivity.clearSearchKey(activity);
		activity.loadMore();
	}
}
