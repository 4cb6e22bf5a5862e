/*
 * Runnable that carries one service Message to EndoMapActivity.handleCarpoolMessage. Handling is
 * deferred to whichever thread or handler runs it.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Message;

final class HandleMessageRunnable implements Runnable {
	final EndoMapActivity activity;
	private final Message message;

	@Override
	public final void run() {
		EndoMapActivity.handleCarpoolMessage(activity, message);
	}

	HandleMessageRunnable(EndoMapActivity endomapactivity, Message message1) {
		activity = endomapactivity;
		message = message1;
	}
}
