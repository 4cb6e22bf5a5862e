package com.evtabex.bicycle.ui;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class HomeEventForwarder extends EventListenerStub {

    HomeEventForwarder(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public final void handleEvent(EndoEvent event) {
        // Location events arrive on a binder thread; the workout handler hands them to onEndoEvent.
        Message msg = Message.obtain(activity.workoutHandler, event.getEventId());
        msg.obj = event;
        msg.sendToTarget();
    }
}
