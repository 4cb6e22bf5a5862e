/*
 * Opens MemberListActivity for the current topic, passing its create time as the topicID extra and
 * its topic type as the type extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class MemberListListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	MemberListListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		Intent i = new Intent(fragment.getContext(), MemberListActivity.class);
		i.putExtra("topicID", fragment.topic.getCreateTime());
		i.putExtra("type", fragment.topic.getTopicType());
		fragment.activity.startActivity(i);
	}
}
