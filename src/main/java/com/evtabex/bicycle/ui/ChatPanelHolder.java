/*
 * Holds, for one chat screen, a FrameLayout panel and a map of views keyed by string, which starts
 * out empty.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

final class ChatPanelHolder {
    final Chat chat;
    Map<String, View> views;

    FrameLayout panel;

    ChatPanelHolder(Chat chat) {
        this.chat = chat;
        this.views = new HashMap<String, View>();
    }

}
