/*
 * Receives service events and re-posts each one to the activity's handler, so the event is handled
 * on that handler's thread rather than on the calling thread.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class ActivityEventListener extends EventListenerStub {
    private ActivityEventListener(ContactListActivity activity) {
        this.activity = activity;
    }

    // The byte parameter only distinguishes this constructor from the private one.
    ActivityEventListener(ContactListActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public void handleEvent(EndoEvent event) {
        // The event id becomes the message's what code, and obtain takes the message from the
        // shared pool instead of allocating one.
        Message message = Message.obtain(activity.handler,
                event.getEventId());
        // The handler tests obj for an EndoEvent, so the event has to be attached here.
        message.obj = event;
        message.sendToTarget();
    }

    final ContactListActivity activity;
}
