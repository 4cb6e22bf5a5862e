/*
 * Starts NearbyUserActivity when the view is clicked, with the extra "category" set to "user".
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class AddContactMainNearbyClickListener implements View.OnClickListener {
    final AddContactMainActivity activity;

    AddContactMainNearbyClickListener(AddContactMainActivity addContactMainActivity) {
        super();
        this.activity = addContactMainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                NearbyUserActivity.class);
        intent.putExtra("category", "user");
        // The held activity is both the Intent's Context and the caller of startActivity, so this
        // listener must not outlive it.
        activity.startActivity(intent);
    }
}
