/*
 * Click handler that calls toggleVoiceMode on the chat map screen each time the bound view is
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class VoiceModeClickListener implements View.OnClickListener {
    final ChatMap chatMap;

    VoiceModeClickListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onClick(View view) {
        chatMap.toggleVoiceMode();
    }
}
