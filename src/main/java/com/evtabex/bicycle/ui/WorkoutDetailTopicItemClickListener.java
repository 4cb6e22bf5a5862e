/*
 * Opens TopicDetail for a tapped topic row, passing the topic's creation time as the "topicId"
 * extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtabex.bicycle.service.Topic;

final class WorkoutDetailTopicItemClickListener
  implements AdapterView.OnItemClickListener {
	final WorkoutDetail detail;

	WorkoutDetailTopicItemClickListener(WorkoutDetail workoutDetail) {
		detail = workoutDetail;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// List positions count the pull-to-refresh list's header views, so those are subtracted to
		// get the adapter index; with one header, tapped position 3 maps to adapter item 2.
		Topic topic = (Topic) detail.listAdapter
				.getItem(position
						- ((ListView) detail.pullListView.getRefreshableView())
								.getHeaderViewsCount());

		Intent intent = new Intent();
		intent.putExtra("topicId", topic.getCreateTime());
		intent.setClass(detail, TopicDetail.class);

		detail.startActivity(intent);
	}
}
