/*
 * Opens the map activity's chat footer when a point-of-interest avatar in the nearby list is
 * tapped.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TaskItemClickListener implements View.OnClickListener {
	final MapTaskAdapter adapter;

	TaskItemClickListener(MapTaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		adapter.activity.showChatFooter();
	}

}
