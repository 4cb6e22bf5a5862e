package com.evtabex.bicycle.ui;

import android.view.View;

final class ChatButtonListener implements View.OnClickListener {
    final Chat chat;

    ChatButtonListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View v) {
        // The smiley panel's add-image button asks for the photo source.
        Chat.showPhotoSourceDialog(chat);
    }
}
