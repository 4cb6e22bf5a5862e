/*
 * Routes a click to TopicDetailView.handleMenuItem with the add-track menu id, the same path a
 * popup menu choice takes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddTrackMenuListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	AddTrackMenuListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		// handleMenuItem is keyed by menu string resource ids.
		TopicDetailView.handleMenuItem(fragment, R.string.strMenuAddTrack);
	}
}
