/*
 * Receives service events through the listener stub and turns the ones meant for the open
 * conversation into UI updates. It does not change UI state on the calling thread: each accepted
 * event is wrapped in a Runnable and posted to chat.mainHandler. Event 983 carries a Message and
 * goes to AddMessageRunnable, 10001 carries an id and a status and goes to MessageStateRunnable,
 * and 99 carries a presence and goes to PresenceUpdateRunnable.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.PresenceAdapter;
import com.evtabex.bicycle.service.aidl.EventListenerStub;
import com.evtabex.bicycle.utils.JidUtils;

import org.jivesoftware.smack.util.StringUtils;

/**
 * xmpp事件监听
 */
final class ChatEventListener extends EventListenerStub {
    final Chat chat;

    ChatEventListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void handleEvent(EndoEvent evt) {
        // Every event is dropped while no contact is set.
        if (Chat.contact != null) {
            int eventId = evt.getEventId();
            String eventText = "收到事件:" + eventId;
            if (eventId == 983) {
                Message msg = (Message) evt.data;

                String fromBareJid = StringUtils.parseBareAddress(msg.getFrom());
                String contactText = "收到事件. contact:"
                        + Chat.contact.getUserId();
                String fromText = "收到事件. from:" + fromBareJid;

                // Both sides are reduced to bare addresses, so the resource is ignored:
                // "a@host/phone" matches a contact "a@host".
                if (StringUtils.parseBareAddress(Chat.contact.getJid())
                        .equals(fromBareJid)) {
                    chat.mainHandler.post(new AddMessageRunnable(this, msg));
                }
            } else if (eventId == 10001) {
                // The payload is an Object[] holding the message id at index 0 and a boxed Integer
                // status at index 1.
                Object[] items = (Object[]) evt.data;
                String msgId = (String) items[0];
                int status = (Integer) items[1];

                String stateText = "收到信息发送或接收事件. messageId:" + msgId
                        + " state:" + status;
                // Status updates are not filtered by contact; MessageStateRunnable matches by
                // packet id instead.
                chat.mainHandler.post(new MessageStateRunnable(this, msgId, status));

            }
            // 来自联系人的状态更新
            else if (eventId == 99) {
                PresenceAdapter presence = (PresenceAdapter) evt.data;
                // Presence is matched by comparing the contact's userId with the username part of
                // the sender's JID.
                if (Chat.contact != null
                        && Chat.contact.getUserId()
                                .equals(JidUtils.parseJidUsername(presence
                                        .getFrom()))) {
                    chat.mainHandler.post(new PresenceUpdateRunnable(this, presence));
                }
            }
        }
    }
}
