/*
 * Forwards each service event to the contact list's contactHandler as a message whose what is the
 * event id and whose obj is the event. Handling then runs on that handler's thread.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class ContactEventDispatcher extends EventListenerStub {
    final ContactList contactList;

    ContactEventDispatcher(ContactList contactList) {
        this.contactList = contactList;
    }

    @Override
    public void handleEvent(EndoEvent evt) {
        Message msg = Message.obtain(contactList.contactHandler, evt.getEventId());
        msg.obj = evt;
        msg.sendToTarget();
    }
}
