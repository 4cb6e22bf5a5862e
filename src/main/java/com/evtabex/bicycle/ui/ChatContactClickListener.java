/*
 * Handles a tap on the chat's contact: group chats open the topic detail screen and single chats
 * open the Profile activity.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.JidUtils;

/**
 * 联系人点击
 */
final class ChatContactClickListener implements View.OnClickListener {
    final Chat chat;

    ChatContactClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View v) {
        // Chat.contact is static and shared; when no contact is set, the tap does nothing.
        if (Chat.contact != null) {
            // Type 2 is treated the same as isGroupChat(); either one routes to the group page.
            if (Chat.contact.type == 2 || Chat.contact.isGroupChat()) {
                // 群聊,打开群聊信息页
                long id = Long.parseLong(JidUtils
                        .parseJidUsername(Chat.contact
                                .getJid()));
                // The topic id is the username part of the contact's JID parsed as a long, so that
                // part must be all digits or parseLong throws.
                GraphUiHelper.openTopicDetail(chat, id);

            } else {
                // 单聊，打开联系人资料页
                Intent intent = new Intent(chat, Profile.class);
                // Single chats open the profile with the contact's JID under the key "jid".
                intent.putExtra("jid", Chat.contact
                        .getJid());
                chat.startActivity(intent);
            }

        }
    }
}
