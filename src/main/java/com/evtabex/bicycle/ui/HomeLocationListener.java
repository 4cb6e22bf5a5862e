package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class HomeLocationListener extends EventListenerStub {

    HomeLocationListener(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public final void handleEvent(EndoEvent event) {
        // Waits for a fix that gives a city, then loads the weather once on the UI thread.
        if (LocationService.getInstance().getCity() != null) {
            LocationService.getInstance().removeLocationListener(this);
            activity.handler.post(new HomeRefreshRunnable(activity));
        }
    }
}
