/*
 * Long-press handler that opens the photo operation dialog for the item id stored in the pressed
 * view's tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ProfileItemLongClickListener implements View.OnLongClickListener {
	final PersonalProfileActivity activity;

	ProfileItemLongClickListener(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The tag must hold an Integer, because a missing tag fails on unboxing.
		int id = (Integer) v.getTag();
		String.valueOf(id);
		PersonalProfileActivity.showPhotoOperationDialog(activity, id);
		return true;
	}
}
