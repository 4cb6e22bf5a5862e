/*
 * Receives events through the service's listener stub and tracks Main's unread count. Each badge
 * refresh is posted through Main's handler instead of touching views from the calling thread.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class MainServiceEventListener extends EventListenerStub {

    private MainServiceEventListener(Main main) {
        this.main = main;
    }

    @Override
    public final void handleEvent(EndoEvent endoEvent) {
        switch (endoEvent.getEventId()) {
        case 983:
            // Event 983 must carry a Message in its data, or the cast throws.
            Message message = (Message) endoEvent.data;
            // A message with a null or empty body leaves the count and the badge untouched.
            if (message.getBody() != null && !message.getBody().equals("")) {
                main.unreadCount = main.unreadCount + 1;
                main.handler.post(new MainEventIncrementRunnable(this));
            }
            break;
        case 984:
            // This decrement is unconditional and has no floor at zero.
            main.unreadCount = main.unreadCount - 1;
            main.handler.post(new MainEventDecrementRunnable(this));
            break;
        default:
            return;
        }
    }
    
    /**
     * The byte argument is ignored.
     */
    MainServiceEventListener(Main main, byte b) {
        this(main);
    }

    final Main main;
}
