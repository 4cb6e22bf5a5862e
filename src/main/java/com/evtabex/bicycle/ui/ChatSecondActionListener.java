package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatSecondActionListener implements View.OnClickListener {
	final Chat chat;

	ChatSecondActionListener(Chat paramChat) {
		this.chat = paramChat;
	}

	/**
	 * Each click toggles the chat's bottom panel.
	 */
	public void onClick(View paramView) {
		this.chat.toggleBottomPanel();
	}
}
