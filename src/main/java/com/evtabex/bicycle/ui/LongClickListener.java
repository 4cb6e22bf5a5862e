package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Long presses go to the playlist controller when one exists, and returning true then consumes the
 * event; otherwise false leaves the event unhandled.
 */
final class LongClickListener implements View.OnLongClickListener {
	final TopicDetailView fragment;
	
	LongClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final boolean onLongClick(View view) {
		boolean flag = false;
		
		if (fragment.playlistController != null) {
			fragment.playlistController.onLongPress();
			flag = true;
		}
		
		return flag;
	}
}
