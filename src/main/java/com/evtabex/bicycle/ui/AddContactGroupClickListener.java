/*
 * Starts the AddContact screen when the view is clicked, with the extra "category" set to "group".
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class AddContactGroupClickListener implements View.OnClickListener {
    final AddContactMainActivity activity;

    AddContactGroupClickListener(AddContactMainActivity addContactMainActivity) {
        super();
        this.activity = addContactMainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                AddContact.class);
        intent.putExtra("category", "group");
        // The held activity is both the Intent's Context and the caller of startActivity, so this
        // listener must not outlive it.
        activity.startActivity(intent);
    }
}
