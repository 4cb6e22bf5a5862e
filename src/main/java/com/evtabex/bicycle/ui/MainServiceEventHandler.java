/*
 * Reacts to events from the update check: event id 102 updates the new-version badge on Main, and
 * every other id is ignored.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

final class MainServiceEventHandler implements EventListener {

    private MainServiceEventHandler(Main main) {
        this.main = main;
    }

    @Override
    public final void onEvent(EndoEvent endoEvent) {
        int eventId = endoEvent.getEventId();
        switch (eventId) {
        case 102:
            Main.updateNewVersionBadge(main);
            break;
        }
    }
    
    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    MainServiceEventHandler(Main main, byte b) {
        this(main);
    }

    final Main main;
}
