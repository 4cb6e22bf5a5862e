/*
 * Handles a tap on a contact row. It wraps the chosen contact in a ContactRecord and stores that
 * record, the contact's account and the contact's name on the activity. It then builds the
 * personal-best view and shows it as a panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

import java.util.List;

final class ContactPickListener implements AdapterView.OnItemClickListener {
    final MotivationActivity activity;
    private final List contacts;

    ContactPickListener(MotivationActivity a,  List l) {
        this.activity = a;
        this.contacts = l;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position indexes the list given to the constructor, so that list must hold the same
        // rows in the same order as the adapter.
        Contact contact = (Contact) this.contacts.get(position);
        MotivationActivity motivationActivity = this.activity;
        ContactRecord contactRecord = new ContactRecord(contact);
        // WorkoutPickListener later reads intervalTracker, pbFilter and title from the activity
        // when it saves the goal.
        motivationActivity.intervalTracker = contactRecord;
        this.activity.pbFilter = contact.getAccount();
        this.activity.title = contact.getName();
        final View v2 = MotivationActivity.createPersonalBestView(this.activity);
        MotivationActivity.showPanel(this.activity, v2);
    }

}
