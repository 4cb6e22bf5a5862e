package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatActionListener implements View.OnClickListener {
    final Chat chat;

    ChatActionListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View view) {
        // The "more" header loads the next page of history.
        Chat.loadMoreMessages(this.chat);
    }
}
