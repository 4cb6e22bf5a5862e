/*
 * Opens NearbyUserActivity from AddContactMainActivity with the "category" extra set to "group" on
 * each click.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class GroupNearbyClickListener implements View.OnClickListener {
	final AddContactMainActivity activity;

	GroupNearbyClickListener(AddContactMainActivity acty) {
		activity = acty;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, NearbyUserActivity.class);
		intent.putExtra("category", "group");
		activity.startActivity(intent);
	}
}
