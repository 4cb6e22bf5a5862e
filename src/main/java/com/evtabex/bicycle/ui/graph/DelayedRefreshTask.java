package com.evtabex.bicycle.ui.graph;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

/**
 * Asks the controller's event handler to re-apply the zoom and recenter
 * the map.
 */
final class DelayedRefreshTask implements Runnable {

    private final MapViewController owner;

    DelayedRefreshTask(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.eventHandler.removeMessages(4);
        Message.obtain(owner.eventHandler, 4,
                new EndoEvent(4)).sendToTarget();
    }
}
