/*
 * Click handler on a chat message that opens the Profile screen for its sender. It passes the
 * username part of the sender's JID as the "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.utils.JidUtils;

final class OpenProfileListener implements View.OnClickListener {

	final Chat chat;

	OpenProfileListener(Chat chat, Message message) {
		this.chat = chat;
		this.message = message;
	}

	final private Message message;

	public final void onClick(View v) {
		Intent intent = new Intent(chat, Profile.class);
		intent.putExtra("jid", JidUtils.parseJidUsername(message.getFrom()));
		chat.startActivity(intent);
	}
}
