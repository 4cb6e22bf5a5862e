/*
 * Relays service events to the overlay's handler so that the handler's thread processes them. Only
 * events with id 13 pass, which is the id LocationReceiver also uses. The byte constructor
 * argument only selects a constructor and its value is ignored.
 */
package com.evtabex.bicycle.ui.graph;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

final class LocationEventForwarder implements EventListener {

	@Override
	public void onEvent(EndoEvent event) {
		if (event.getEventId() == 13) {
			Message message = Message.obtain(overlay.handler, event.getEventId());
			message.obj = event;
			overlay.handler.sendMessage(message);
		}
	}

	private final LocationOverlay overlay;
	
	private LocationEventForwarder(LocationOverlay locationoverlay) {
		overlay = locationoverlay;
	}

	LocationEventForwarder(LocationOverlay locationoverlay, byte byte0) {
		this(locationoverlay);
	}
}
