/*
 * Timer task that posts an event with id 2 to the chat map's eventHandler. It first removes any
 * still-queued what-2 message, so repeated ticks do not pile up in the queue.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

import java.util.TimerTask;

final class EndoEventTimerTask extends TimerTask {
    final ChatMap chatMap;

    EndoEventTimerTask(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void run() {
        chatMap.eventHandler.removeMessages(2);

        Message m = Message.obtain(chatMap.eventHandler, 2, new EndoEvent(2));
        m.sendToTarget();
    }
}
