/*
 * Popup entry listener that reads the chosen menu id from the clicked view's tag and passes it to
 * handleMenuItem for the owning fragment.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AlbumMenuItemListener implements View.OnClickListener {
	final AlbumMenuListener menuListener;
	
	AlbumMenuItemListener(final AlbumMenuListener menuListener) {
		this.menuListener = menuListener;	
	}

	public final void onClick(View view) {
    	Integer menuItem = (Integer)view.getTag();
    	TopicDetailView.handleMenuItem(menuListener.fragment, menuItem);
	}
}
