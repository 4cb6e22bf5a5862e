package com.evtabex.bicycle.ui;

import android.view.View;

final class ReloadClickListener3 implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ReloadClickListener3(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		// Starts sign-in on the fragment on every click.
		fragment.signIn();
	}
}
