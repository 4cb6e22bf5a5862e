package com.evtabex.bicycle.ui.graph;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that ignores every message it receives.
 */
final class NoOpHandler extends Handler {

    private final MapViewController owner;

    /**
     * Held by the controller as idleHandler; any message sent to it is discarded.
     */
    NoOpHandler(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // No-op
    }
}
