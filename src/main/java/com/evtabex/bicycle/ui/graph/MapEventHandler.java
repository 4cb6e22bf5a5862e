package com.evtabex.bicycle.ui.graph;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

/**
 * Dispatches timed task events (e.g. periodic refresh, delayed refresh) to
 * the controller's internal methods. Only processes events while the
 * activity is in the resumed state.
 */
final class MapEventHandler extends Handler {

    private final MapViewController owner;

    MapEventHandler(MapViewController owner) {
        this.owner = owner;
    }

    /**
     * Event 2 (periodic) becomes request 3 and event 4 (delayed) becomes request 5. Messages that
     * arrive while paused are dropped, not deferred.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (!owner.resumed) {
            return;
        }
        EndoEvent event = (EndoEvent) msg.obj;
        switch (event.getEventId()) {
            case 2:
                owner.changeMode(3);
                break;
            case 4:
                owner.changeMode(5);
                break;
        }
    }
}
