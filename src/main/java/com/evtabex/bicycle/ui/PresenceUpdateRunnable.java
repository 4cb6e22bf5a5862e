/*
 * Copies a presence's priority and status onto the shared static Chat.contact, then refreshes the
 * chat title and the contact icon.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.PresenceAdapter;

final class PresenceUpdateRunnable implements Runnable {
    final ChatEventListener outer;
    private final PresenceAdapter presence;

    PresenceUpdateRunnable(ChatEventListener outer,
            PresenceAdapter presence) {
        this.outer = outer;
        this.presence = presence;
    }

    @Override
    public final void run() {
        // Chat.contact is read when the runnable runs, not when it was posted.
        Chat.contact.setPriority(this.presence.getPriority());
        Chat.contact.setStatus(this.presence.getStatus());
        this.outer.chat.refreshTitle();
        this.outer.chat.updateContactIcon();
    }
}
