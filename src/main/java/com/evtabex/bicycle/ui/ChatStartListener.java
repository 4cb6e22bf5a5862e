/*
 * Opens the Chat screen for the topic's name, passed as the intent's data Uri built by
 * Contact.toUri, and launches it from the fragment's activity.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class ChatStartListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ChatStartListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		Intent i = new Intent(fragment.getContext(), Chat.class);
		i.setData(Contact.toUri(fragment.topic.getName()));
		fragment.activity.startActivity(i);
	}
}
