/*
 * Click handler for an invite or join-request card's accept button that passes the adapter's chat
 * and this row's message to Chat.acceptTopicRequest.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Message;

final class AcceptInviteListener implements View.OnClickListener {
	private final Message message;

	AcceptInviteListener(ChatMessageAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		Chat.acceptTopicRequest(adapter.chat, message);
	}

	final ChatMessageAdapter adapter;
}
