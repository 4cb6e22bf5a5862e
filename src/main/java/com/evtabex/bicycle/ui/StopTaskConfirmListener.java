/*
 * Positive button of TopicEventCallback's stop-task dialog: calls WorkoutService.sendStop, then
 * after 1000 ms on the fragment's handler runs DelayedStartRunnable to open the map for the chosen
 * topic.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.WorkoutService;

final class StopTaskConfirmListener implements  DialogInterface.OnClickListener {
	
	final ActivityListFragment fragment;
	
	private final Topic topic;
	
	StopTaskConfirmListener(ActivityListFragment fragment,Topic topic) {
		this.fragment = fragment;
		this.topic=topic;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WorkoutService.sendStop();
		
		fragment.handler.postDelayed(new DelayedStartRunnable(this,topic), 1000);
	}
	
}
