/*
 * Click handler that calls toggleSmileyPanel on the chat map screen for each click of the bound
 * view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class EmotePanelClickListener implements View.OnClickListener {
    final ChatMap chatMap;

    EmotePanelClickListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onClick(View view) {
        chatMap.toggleSmileyPanel();
    }
}
