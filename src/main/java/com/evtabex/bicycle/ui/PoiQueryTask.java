/*
 * Runs on the Timer thread that startUpdates schedules. Each run asks LocationService for traffic
 * points, passing the overlay's dataListener as the callback. The results come back as events
 * through EndoEventForwarder.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.LocationService;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

final class PoiQueryTask extends TimerTask {
    final TrafficInfoPointOverlay owner;

    PoiQueryTask(TrafficInfoPointOverlay trafficInfoPointOverlay) {
        super();
        this.owner = trafficInfoPointOverlay;
    }

    @Override
    public final void run() {
        // After stopUpdates has cleared dataListener, a run that was already under way sends no
        // request.
        if (owner.dataListener != null) {
            Map map = new HashMap();
            if (null != owner.filter) {
                // The filter goes in under the key "filter" only when setFilter gave a non-null
                // value; otherwise the map is sent empty.
                map.put("filter", owner.filter);
            }

            EventListener eventlistener = owner.dataListener;
            LocationService.getInstance().requestTrafficPois(map,
                    eventlistener);
        }
    }
}
