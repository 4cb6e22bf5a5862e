/*
 * On a click, starts AddContact from the held activity, which serves both as the Intent's context
 * and as the caller of startActivity, with the extra "category" set to "user".
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class AddContactMainFriendClickListener implements View.OnClickListener {

    final AddContactMainActivity activity;

    AddContactMainFriendClickListener(AddContactMainActivity addcontactmainactivity) {
        activity = addcontactmainactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AddContact.class);
        intent.putExtra("category", "user");
        activity.startActivity(intent);
    }
}
