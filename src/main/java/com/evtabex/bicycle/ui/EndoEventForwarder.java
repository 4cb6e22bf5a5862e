/*
 * Passes events from the location service to TrafficInfoPointOverlay's handler. Each EndoEvent
 * becomes a Message whose what is the event id and whose obj is the event, so
 * OverlayMessageHandler handles it on the handler's thread.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

final class EndoEventForwarder implements EventListener {
    final TrafficInfoPointOverlay owner;

    EndoEventForwarder(TrafficInfoPointOverlay trafficInfoPointOverlay) {
        this.owner = trafficInfoPointOverlay;
    }

    @Override
    public final void onEvent(EndoEvent endoEvent) {
        try {

            // Message.obtain takes a message from the pool and targets the owner's handler. Any
            // exception is printed and dropped, so onEvent never throws.
            Message msgMessage = Message.obtain(owner.handler,
                    endoEvent.getEventId());

            msgMessage.obj = endoEvent;
            owner.handler.sendMessage(msgMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
