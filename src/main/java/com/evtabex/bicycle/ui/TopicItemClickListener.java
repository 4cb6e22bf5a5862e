/*
 * Opens TopicDetail for a tapped topic, passing the topic's create time as topicId.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtabex.bicycle.service.Topic;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailView fragment;
	
	TopicItemClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onItemClick(AdapterView adapterView, View convertView, int position, long itemId) {
		// Subtracts the list's header views from position; with two headers, position 2 becomes
		// adapter item 0.
		Topic item = (Topic)fragment.listAdapter.getItem(position - ((ListView) fragment.refreshListView.getRefreshableView()).getHeaderViewsCount());
		Intent intent = new Intent();
		intent.putExtra("topicId", item.getCreateTime());
		intent.setClass(fragment.activity, TopicDetail.class);
		fragment.activity.startActivity(intent);
	}
}
