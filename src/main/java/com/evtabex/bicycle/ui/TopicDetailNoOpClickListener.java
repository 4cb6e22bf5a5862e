/*
 * Click listener whose onClick is empty, so clicks on its view have no effect.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicDetailNoOpClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	TopicDetailNoOpClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
	}
}
