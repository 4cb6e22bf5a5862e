/*
 * Reacts only to the list slot whose adapter item is null, starting contact selection with code 2;
 * clicks on real contacts do nothing here.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailView fragment;
	
	EmptyItemClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long itemId) {
		if(fragment.groupAdapter.getItem(position) == null) {
			// add group user
			fragment.selectContact(2);
		}
	}
}
