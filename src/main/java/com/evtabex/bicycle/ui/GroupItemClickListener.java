/*
 * Reacts to taps in the shared-contacts grid: a cell whose adapter item is null shows host warning
 * 2, and taps on real contacts do nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final TopicSummaryFragment fragment;

	GroupItemClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.fragment.groupAdapter.getItem(position) == null) {
			this.fragment.host.showWarningRes(2);
			
		}
	}
}
