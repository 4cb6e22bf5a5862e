/*
 * Receives service events through the listener stub and posts each one to the chat map's
 * eventHandler. The message's what is the event id and its obj is the event itself, so handling
 * runs on that handler's thread.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class ChatEventDispatcher extends EventListenerStub {
    final ChatMap chatMap;

    ChatEventDispatcher(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void handleEvent(EndoEvent evt) {
        int eventId = evt.getEventId();
        String logStr = "收到事件:" + eventId;

        Message msg = Message.obtain(chatMap.eventHandler, evt.getEventId());
        msg.obj = evt;
        msg.sendToTarget();
        logStr = "成功分发事件到处理队列:" + eventId;
    }
}
