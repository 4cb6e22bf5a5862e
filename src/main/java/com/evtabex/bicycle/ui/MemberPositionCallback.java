/*
 * Forwards each location-subscription event to the MemberStateView's handler as a message whose
 * what is the event id and whose obj is the event itself.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

final class MemberPositionCallback implements EventListener {
	final MemberStateView view;

	MemberPositionCallback(MemberStateView memberstateview) {
		view = memberstateview;
	}

	@Override
	public final void onEvent(EndoEvent endoevent) {
		Message message = Message.obtain(view.handler, endoevent.getEventId());
		message.obj = endoevent;
		view.handler.sendMessage(message);
	}
}
