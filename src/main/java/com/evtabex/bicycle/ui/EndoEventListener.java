/*
 * Receives service events through the EventListenerStub binding and posts each one to the
 * fragment's handler, with the event id as the message's what and the event as its obj, so
 * EventHandler processes it on the handler's thread.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class EndoEventListener extends EventListenerStub {
	
	final WorkoutFragment activity;
	
	EndoEventListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleEvent(EndoEvent event) {
		int eventId = event.getEventId();
		Message msg = Message.obtain(activity.handler, event.getEventId());
		msg.obj = event;
		msg.sendToTarget();
	}
}
