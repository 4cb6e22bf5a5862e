/*
 * Receives messages on its looper thread and forwards those whose payload is an event to the map
 * activity's handleEvent; messages with any other payload, or none, are ignored.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class MapEventHandler extends Handler {

    MapEventHandler(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;


    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof EndoEvent) {
            EndoEvent event = (EndoEvent) msg.obj;
            activity.handleEvent(event);
        }
    }
}
