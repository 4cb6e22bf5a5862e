/*
 * Forwards each click on its view to the owning chat's sendTextMessage.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatSendClickListener implements View.OnClickListener {
    final Chat chat;

    ChatSendClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View v) {
        chat.sendTextMessage();
    }
}
