package com.evtabex.bicycle.ui;

import android.view.View;

final class ActionClickListener5 implements View.OnClickListener {
    final Chat chat;

    ActionClickListener5(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View v) {
        // A click sends the text message from the chat.
        chat.sendTextMessage();
    }
}
