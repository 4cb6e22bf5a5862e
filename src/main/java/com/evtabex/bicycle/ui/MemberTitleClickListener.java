/*
 * Opens MemberListActivity for the current topic, passing its creation time and its topic type.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class MemberTitleClickListener implements View.OnClickListener{
	final WorkoutDetail detail;
	
	MemberTitleClickListener(WorkoutDetail d){
		detail = d;
	}

	public void onClick(View v) {
		Intent intent = new Intent(detail, MemberListActivity.class);
		// The key here is "topicID", unlike the "topicId" used when opening TopicDetail.
		intent.putExtra("topicID", detail.topic.getCreateTime());
		intent.putExtra("type", detail.topic.getTopicType());
		detail.startActivity(intent);
	}

}
