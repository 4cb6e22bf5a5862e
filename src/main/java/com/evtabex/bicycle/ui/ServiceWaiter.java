/*
 * The Session singleton is checked each time through the loop. Thread.sleep blocks whichever
 * thread runs this for up to about 300 ms in total, because a sleep also follows the last failed
 * check.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Session;

// 最多尝试三次，等待服务在线后再处理
final class ServiceWaiter implements Runnable {
    final Chat chat;

    ServiceWaiter(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void run() {
        for (int i = 0; i < 3; i++) {
            if (Session.getInstance() != null
                    && Session.getInstance().isOnline()) {
                // If the connection never comes online, the gift is not sent.
                Chat.sendGift(chat, chat.pendingGift);
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is printed, and the loop continues with the next check.
                e.printStackTrace();
            }
        }
    }
}
