/*
 * Opens MemberListActivity for the topic, passing its creation time as "topicID" and its topic
 * type as "type"; the fragment attaches this only to the members header, and only when eight or
 * more members exist.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class MemberListClickListener implements android.view.View.OnClickListener {

	final TopicSummaryFragment fragment;

	MemberListClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {

		Intent intent = new Intent(fragment.getActivity(), MemberListActivity.class);
		intent
				.putExtra("topicID", fragment.topic.getCreateTime());
		intent
				.putExtra("type", fragment.topic.getTopicType());

		fragment.startActivity(intent);

	}
}
