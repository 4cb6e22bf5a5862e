/*
 * Popup menu item click handler that closes the owning helper's popup, then passes the click to
 * the adapter's item listener if one is set.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PopupMenuItemClickListener implements View.OnClickListener {
	final MenuAdapter adapter;

	@Override
	public final void onClick(View view) {
		PopupMenuHelper helper = adapter.owner;
		if (helper.popupWindow != null) {
			helper.popupWindow.dismiss();
			// Clearing the field stops a later click from dismissing the same window twice.
			helper.popupWindow = null;
		}
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(view);
		}
	}

	PopupMenuItemClickListener(MenuAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
