/*
 * Forwards EndoEvent payloads from handler messages to a MemberStateView; messages carrying other
 * objects are ignored.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class MemberStateEventHandler extends Handler {
	final MemberStateView view;

	MemberStateEventHandler(MemberStateView memberstateview) {
		view = memberstateview;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			if (message.obj instanceof EndoEvent) {
				EndoEvent endoevent = (EndoEvent) message.obj;
				view.onEvent(endoevent);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
