/*
 * Starts creating a new topic from the topic list screen and picks the screen to open by the
 * activity's type.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class NewTopicClickListener implements View.OnClickListener {
    final TopicListActivity activity;

	NewTopicClickListener(final TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Type 3 goes through the shared publisher helper; every other type opens PublisherTopic.
		if(activity.type== 3){
			GraphUiHelper.openPublisher(activity,3);
		}else{
			Intent intentActor = new Intent(activity,PublisherTopic.class);
			intentActor.putExtra("type", activity.type);
			// goalType is sent only when it is 0 or more, and the topic id only when it is
			// positive, under the key "allilationId".
			if(activity.goalType>=0){
				intentActor.putExtra("goalType", activity.goalType);
			}
			
			if(activity.topicId>0){
				intentActor.putExtra("allilationId", activity.topicId);
			}
		    activity.startActivity(intentActor);
		}		
	}				
}
