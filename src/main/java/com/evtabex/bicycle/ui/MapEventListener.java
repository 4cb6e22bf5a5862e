/*
 * Service-side event callback that moves each incoming event onto the map activity's handler by
 * wrapping it in a message whose what value is the event id.
 */
package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class MapEventListener extends EventListenerStub {

    private MapEventListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The extra byte argument is ignored and only selects this package-visible constructor.
     */
    MapEventListener(EndoMapActivity activity, byte byte0) {
        this(activity);
    }

    final EndoMapActivity activity;


    @Override
    public void handleEvent(EndoEvent event) {
        // Hand the event over to the activity's handler queue
        Message msg = Message.obtain(activity.handler, event.getEventId());
        msg.obj = event;
        msg.sendToTarget();

    }
}
