/*
 * Click handler that makes a view act like the back key by calling onBackPressed on the chat map
 * screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final ChatMap chatMap;

    BackPressClickListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onClick(View view) {
        chatMap.onBackPressed();
    }
}
