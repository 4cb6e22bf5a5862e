package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class HomeEventHandler extends Handler {
    HomeEventHandler(HomeActivity paramHomeActivity) {
        this.owner = paramHomeActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // Only EndoEvent payloads reach the activity; other messages are dropped. Runs on the
        // handler's looper thread.
        if ((paramMessage.obj instanceof EndoEvent)) {
            EndoEvent localEndoEvent = (EndoEvent) paramMessage.obj;
            this.owner.onEndoEvent(localEndoEvent);
        }
    }

    final HomeActivity owner;
}
