/*
 * Refreshes the contact list through the static refreshContactList whenever a message carrying an
 * EndoEvent arrives. The event's id and contents are not consulted.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class ContactListHandler extends Handler {
    final ContactList contactList;

    ContactListHandler(ContactList contactList) {
        this.contactList = contactList;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof EndoEvent) ContactList.refreshContactList();
    }
}
