/*
 * Click handler bound to one group index at construction; each click asks ContactList.showTab to
 * switch the given contact list to that group's tab.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ContactGroupClickListener implements View.OnClickListener {
    final ContactList contactList;
    private final int group;

    ContactGroupClickListener(ContactList contactList, int group) {
        this.contactList = contactList;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        ContactList.showTab(contactList, group);
    }
}
