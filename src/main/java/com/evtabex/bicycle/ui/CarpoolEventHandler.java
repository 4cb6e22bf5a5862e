/*
 * Receives service events for the carpool screen and reacts only to event id 983 when it carries a
 * Message of type 709. Such a message is wrapped in a MessageResponseTask and posted on the
 * activity's handler, which then calls CarpoolActivity.handleCarpoolMessage. Every other event or
 * message type is ignored.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.aidl.EventListenerStub;
import com.evtabex.bicycle.utils.JidUtils;

final class CarpoolEventHandler extends EventListenerStub {

	final CarpoolActivity activity;

	
	private CarpoolEventHandler(CarpoolActivity activity) {
		super();
		this.activity = activity;
	}

	CarpoolEventHandler(CarpoolActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void handleEvent(EndoEvent event) {
		int eventId = event.getEventId();
		String str = "收到事件:" + eventId;
		switch (eventId) {

		case 983:
			Message message = (Message) event.data;
			if (message.getType() == 709) {
				str = "收到响应信息. from:"
						+ JidUtils.parseJidUsername(message.getFrom());

				// 在界面线程中处理响应
				activity.handler.post(new MessageResponseTask(this,message));
			}

		default:
			break;
		}

	}
}
