/*
 * Item-click handler for the topic picker. When the clicked item is a Topic, it returns that Topic
 * as the "topic" extra with RESULT_OK and finishes the selector; clicks on any other item are
 * ignored.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

final class TopicSelectListener implements
		AdapterView.OnItemClickListener {

	final TopicSelector selector;

	TopicSelectListener(TopicSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Object adpterObj = selector.listAdapter.getItem(position);
		if (adpterObj instanceof Topic) {
			Topic topic = (Topic) adpterObj;

			Intent intent = new Intent();

			intent.putExtra("topic", topic);
			selector.setResult(Activity.RESULT_OK, intent);
			selector.finish();
		}
	}
}
