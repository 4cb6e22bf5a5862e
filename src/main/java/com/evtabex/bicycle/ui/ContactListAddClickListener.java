/*
 * Opens the add-contact screen from the contact list. The intent uses contactList.getActivity() as
 * its context and is started through contactList itself.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class ContactListAddClickListener implements View.OnClickListener {
    final ContactList contactList;

    ContactListAddClickListener(ContactList contactList) {
        this.contactList = contactList;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(contactList.getActivity(), AddContactMainActivity.class);
        contactList.startActivity(i);
    }
}
