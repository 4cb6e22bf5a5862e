package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

final class HomeMessageListener implements EventListener {

    HomeMessageListener(HomeActivity activity, byte b) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public final void onEvent(EndoEvent endoEvent) {
        // Event 102 reports the result of the version check.
        if (endoEvent.getEventId() == 102) {
            HomeActivity.refreshNewVersionFlag(activity);
        }
    }
}
