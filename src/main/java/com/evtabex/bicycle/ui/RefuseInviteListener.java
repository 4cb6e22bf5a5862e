/*
 * Click handler for an invite or join-request card's refuse button that passes the adapter's chat
 * and this row's message to Chat.refuseTopicRequest.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Message;

final class RefuseInviteListener implements View.OnClickListener {
	private final Message message;

	RefuseInviteListener(ChatMessageAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		Chat.refuseTopicRequest(adapter.chat, message);
	}

	final ChatMessageAdapter adapter;
}
