/*
 * Negative button of TopicEventCallback's stop-task dialogs; onClick is empty, so the running
 * workout is left alone.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class StopTaskCancelListener implements DialogInterface.OnClickListener{
	
	final ActivityListFragment fragment;
	
	StopTaskCancelListener(ActivityListFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		
	}
}
