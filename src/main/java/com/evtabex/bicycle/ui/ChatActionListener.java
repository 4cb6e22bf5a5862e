package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatActionListener implements View.OnClickListener {
    final Chat chat;

    ChatActionListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to the chat's action button handling.
        this.chat.onActionButtonClick();
    }
}
