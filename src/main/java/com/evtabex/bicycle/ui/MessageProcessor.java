/*
 * Worker loop that takes queued chat messages one at a time and runs each through
 * processReceivedMessage. take blocks while the queue is empty. Any exception, including an
 * interrupt from stopWorker, is printed and the stopped flag is checked again.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Message;

final class MessageProcessor implements Runnable {
	private final BuddyPointOverlay overlay;

	MessageProcessor(BuddyPointOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		while (!this.overlay.stopped) {
			try {
				Message message = (Message) this.overlay.messageQueue.take();
				if (message != null) {
					this.overlay.processReceivedMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
