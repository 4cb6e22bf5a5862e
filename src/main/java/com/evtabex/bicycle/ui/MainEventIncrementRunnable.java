/*
 * Refreshes the unread badge on the UI thread after the listener has already raised the unread
 * count.
 */
package com.evtabex.bicycle.ui;

final class MainEventIncrementRunnable implements Runnable {

    @Override
    public final void run() {
        listener.main.updateUnreadBadge();
    }
    
    MainEventIncrementRunnable(MainServiceEventListener listener) {
        this.listener = listener;
    }

    final MainServiceEventListener listener;
}
