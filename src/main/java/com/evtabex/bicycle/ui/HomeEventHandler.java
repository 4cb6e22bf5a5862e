/*
 * Handler that passes messages whose obj is an EndoEvent to HomeActivity.onEndoEvent on this
 * handler's looper thread, and ignores all other messages.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class HomeEventHandler extends Handler {
    HomeEventHandler(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if ((msg.obj instanceof EndoEvent)) {
            this.owner.onEndoEvent((EndoEvent) msg.obj);
        }
    }

    final HomeActivity owner;
}
