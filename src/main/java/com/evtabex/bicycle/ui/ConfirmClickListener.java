/*
 * Forwards each click to TopicDetailView.buyOrExchange on the fragment given at construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ConfirmClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		fragment.buyOrExchange();
	}
}
