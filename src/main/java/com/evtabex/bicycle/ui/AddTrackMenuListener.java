package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddTrackMenuListener implements View.OnClickListener {
	final TopicFragment fragment;
	
	AddTrackMenuListener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		// publishTopic is keyed by menu string resource ids.
		fragment.publishTopic(R.string.strMenuAddTrack);
	}
}
