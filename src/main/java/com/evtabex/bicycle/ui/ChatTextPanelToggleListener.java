/*
 * Click handler that shows or hides the chat screen's text input panel through
 * Chat.toggleTextPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatTextPanelToggleListener implements View.OnClickListener {
	final Chat chat;

	ChatTextPanelToggleListener(Chat paramChat) {
		this.chat = paramChat;
	}

	public void onClick(View paramView) {
		this.chat.toggleTextPanel();
	}
}
