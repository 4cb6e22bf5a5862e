/*
 * Applies a delivery-state change to one message already in the chat list. It runs on the chat's
 * main handler and scans the list in order until it finds a message whose packetId equals
 * messageId. It sets that message's status and refreshes the adapter. It stops at the first match,
 * and when nothing matches it changes nothing.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Message;

import java.util.Iterator;

final class MessageStateRunnable implements Runnable {
    final ChatEventListener outer;
    private final String messageId;
    private final int state;

    MessageStateRunnable(ChatEventListener outer, String messageId, int state) {
        this.outer = outer;
        this.messageId = messageId;
        this.state = state;
    }

    @Override
    public final void run() {
        try {
            Iterator iterator = this.outer.chat.messages.iterator();
            while (true) {
                if (!iterator.hasNext())
                    return;
                Message message = (Message) iterator.next();
                // Messages without a packetId can never match and are skipped.
                if ((message.packetId == null) || (!message.packetId.equals(this.messageId)))
                    continue;
                message.status = this.state;
                this.outer.chat.adapter.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
