/*
 * A long press removes the selected image whose position is held as the view's Integer tag, then
 * refreshes the photo adapter. Returning true consumes the press so no click follows.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RemoveItemLongClickListener implements android.view.View.OnLongClickListener {
	final EndoMapActivity activity;

	@Override
	public final boolean onLongClick(View view) {
		int iIndex = ((Integer) view.getTag()).intValue();
		String.valueOf(iIndex);
		activity.selectedImages.remove(iIndex);
		activity.photoAdapter.notifyDataSetChanged();
		return true;
	}

	RemoveItemLongClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
