package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Sends the current input through the owning ChatMap.
 */
final class ChatMapSendClickListener implements View.OnClickListener {
    final ChatMap chatMap;

    ChatMapSendClickListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onClick(View view) {
        chatMap.sendText();
    }
}
