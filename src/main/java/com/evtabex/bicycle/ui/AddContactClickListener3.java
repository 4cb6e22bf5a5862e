package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class AddContactClickListener3 implements View.OnClickListener {
    final ContactList contactList;

    AddContactClickListener3(ContactList contactList) {
        this.contactList = contactList;
    }

    @Override
    public void onClick(View v) {
        // Opens the add-contact screen, using contactList's activity as the context.
        Intent i = new Intent(contactList.getActivity(), AddContactMainActivity.class);
        contactList.startActivity(i);
    }
}
