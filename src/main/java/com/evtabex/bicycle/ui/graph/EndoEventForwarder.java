/*
 * Passes service events to the loader manager's handler; only events with id 13 are forwarded, and
 * all others are dropped.
 */
package com.evtabex.bicycle.ui.graph;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;

/**
 * 内部Event转发接口类.
 */
final class EndoEventForwarder implements EventListener {
    /**
     * 宿主.
     */
    final GraphLoaderManager owner;

    /**
     * 构造函数.
     */
    private EndoEventForwarder(GraphLoaderManager b) {
        owner = b;
    }

    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    EndoEventForwarder(GraphLoaderManager b, byte unused) {
        this(b);
    }

    @Override
    public final void onEvent(EndoEvent event) {
        switch (event.getEventId()) {
        case 13:
            // what is the event id and obj is the event itself, which EndoEventHandler checks for.
            Message msg = Message.obtain(owner.handler, event.getEventId());
            msg.obj = event;
            GraphUiHelper.resendMessage(msg);
            break;
        }
    }
}
