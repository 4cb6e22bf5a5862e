/*
 * Runs on the chat's main handler to show one incoming message: it appends the message to the
 * chat's list and refreshes the adapter so the new row appears.
 */
package com.evtabex.bicycle.ui;

import android.widget.AbsListView;

import com.evtabex.bicycle.service.Message;

final class AddMessageRunnable implements Runnable {
    final ChatEventListener outer;
    private final Message msg;

    AddMessageRunnable(ChatEventListener outer,
            Message msg) {
        this.outer = outer;
        this.msg = msg;
    }

    @Override
    public final void run() {
        this.outer.chat.messages.add(this.msg);
        // Always-scroll mode makes the list jump to the newly added last row.
        this.outer.chat.listView.setTranscriptMode(
                AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        this.outer.chat.adapter.notifyDataSetChanged();
    }
}
