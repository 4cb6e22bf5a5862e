package com.evtabex.bicycle.ui.graph;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

import java.util.TimerTask;

/**
 * Fires every 15 seconds to trigger a periodic map refresh via the
 * controller's event handler.
 */
final class PeriodicRefreshTask extends TimerTask {

    private final MapViewController owner;

    PeriodicRefreshTask(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.eventHandler.removeMessages(2);
        Message.obtain(owner.eventHandler, 2,
                new EndoEvent(2)).sendToTarget();
    }
}
