/*
 * Copies a checkbox's checked state into the visible flag of the message bound to that row, so the
 * flag follows each toggle. The adapter reference is not consulted.
 */
package com.evtabex.bicycle.ui;

import android.widget.CompoundButton;

import com.evtabex.bicycle.service.Message;

final class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChatMessageAdapter adapter;
    private final Message message;

    MessageCheckListener(ChatMessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean b) {
        message.visible = b;
    }
}
