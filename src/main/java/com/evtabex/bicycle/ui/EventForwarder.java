/*
 * Hands each location-service event to the overlay's UI handler as a message whose what is the
 * event id and whose obj is the event. UiHandler then sends it to handleEvent on the handler's
 * thread, so events are handled on that thread rather than the one that delivered them.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

final class EventForwarder implements EventListener {
	private final BuddyPointOverlay overlay;

	EventForwarder(BuddyPointOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onEvent(EndoEvent event) {
		try {
			Message message = Message
					.obtain(this.overlay.uiHandler, event.getEventId());
			message.obj = event;
			this.overlay.uiHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
