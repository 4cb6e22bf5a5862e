/*
 * Opens the topic detail screen for a topic tapped in the topic list.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

final class TopicListItemClickListener implements AdapterView.OnItemClickListener {
	
    final TopicListActivity activity;

	TopicListItemClickListener(final TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView av, View view, int position, long id) {

		Object o = activity.listAdapter.getItem(position);

		// Rows that are not Topic instances are ignored.
		if (o instanceof Topic) {
			Topic topic = (Topic)o;					

			Intent intentActor = new Intent();
			// The topic's create time is what the detail screen receives as "topicId".
			intentActor.putExtra("topicId", topic.getCreateTime());
			intentActor.setClass(activity,TopicDetail.class);
		    activity.startActivity(intentActor);
		}
	}				
}
