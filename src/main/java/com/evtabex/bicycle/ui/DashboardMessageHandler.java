/*
 * Forwards handler messages that carry an EndoEvent to the dashboard's onEvent.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class DashboardMessageHandler extends Handler {

	final WorkoutDashboard owner;
	
	DashboardMessageHandler(WorkoutDashboard dashboard) {
		owner = dashboard;
	}

	@Override
	public final void handleMessage(Message message) {
		// Messages carrying anything else, including a null object, are dropped without any
		// action.
		if (message.obj instanceof EndoEvent) {
			EndoEvent obj = (EndoEvent)message.obj;
			owner.onEvent(obj);
		}
	}
}
