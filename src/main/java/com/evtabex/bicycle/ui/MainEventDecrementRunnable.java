/*
 * Refreshes the unread badge on the UI thread after the listener has already lowered the unread
 * count.
 */
package com.evtabex.bicycle.ui;

final class MainEventDecrementRunnable implements Runnable {

    @Override
    public final void run() {
        listener.main.updateUnreadBadge();
    }
    
    MainEventDecrementRunnable(MainServiceEventListener listener) {
        this.listener = listener;
    }

    final MainServiceEventListener listener;
}
