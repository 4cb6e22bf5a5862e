/*
 * Runnable that CarpoolEventHandler posts to the activity's handler, so that
 * CarpoolActivity.handleCarpoolMessage runs on that handler's thread.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Message;

final class MessageResponseTask implements Runnable{
	final CarpoolEventHandler outer;
	private final Message message;

	MessageResponseTask(CarpoolEventHandler outer,Message message) {
		this.outer = outer;
		this.message = message;

	}

	@Override
	public final void run() {
		CarpoolActivity.handleCarpoolMessage(outer.activity, message);
	}
}
