/*
 * Takes messages on the handler's thread and passes any that carry an EndoEvent to
 * ChatMap.handleEvent. Messages with any other payload are ignored.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class ChatEventHandler extends Handler {
    final ChatMap chatMap;

    ChatEventHandler(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void handleMessage(Message msg) {
        String testInput = "handleMessage中收到事件.id:" + msg.what;
        try {
            if (msg.obj instanceof EndoEvent) {
                EndoEvent endoEvent = (EndoEvent) msg.obj;
                chatMap.handleEvent(endoEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        testInput = "handleMessage中事件处理完成.id:" + msg.what;
    }
}
