/*
 * Receives messages on the thread of the looper it was created on. It calls
 * ContactList.doNothing() only when a message carries an EndoEvent, and ignores every other
 * message.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class ActivityEventHandler extends Handler {
    ActivityEventHandler(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof EndoEvent) {
            ContactList.doNothing();
        }
    }
    
    final ContactListActivity activity;
}
