/*
 * Opens AddContactMainActivity from the list activity whenever the view it is set on is clicked.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class ContactListActivityAddClickListener implements View.OnClickListener {

    ContactListActivityAddClickListener(ContactListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,AddContactMainActivity.class);
        activity.startActivity(intent);
    }
    
    final ContactListActivity activity;
}
