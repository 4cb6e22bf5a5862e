/*
 * On the handler's thread, each message carrying an EndoEvent triggers the manager's static
 * onEndoEvent hook, which takes no arguments and has an empty body.
 */
package com.evtabex.bicycle.ui.graph;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class EndoEventHandler extends Handler {
    /**
     * 宿主.
     */
    final GraphLoaderManager owner;

    EndoEventHandler(GraphLoaderManager b) {
        owner = b;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj instanceof EndoEvent) {
            EndoEvent Evt = (EndoEvent) msg.obj;
            GraphLoaderManager graphLoaderManager = owner;
            Object obj = Evt.data;
            GraphLoaderManager.onEndoEvent();
        }
    }
}
