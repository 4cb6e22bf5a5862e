/*
 * Click handler that shows or hides the chat screen's bottom panel through Chat.toggleBottomPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatBottomPanelToggleListener implements View.OnClickListener {
	final Chat chat;

	ChatBottomPanelToggleListener(Chat paramChat) {
		this.chat = paramChat;
	}

	public void onClick(View paramView) {
		this.chat.toggleBottomPanel();
	}
}
