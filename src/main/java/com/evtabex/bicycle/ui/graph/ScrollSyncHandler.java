package com.evtabex.bicycle.ui.graph;

import android.os.Handler;
import android.os.Message;

final class ScrollSyncHandler extends Handler {
    /**
     * 宿主.
     */
    final HeartRate_History_View owner;

    ScrollSyncHandler(HeartRate_History_View v) {
        owner = v;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reposts itself every 5 ms while the scroll position keeps changing. Once two reads
        // match, it stops reposting. The position is pushed on every pass.
        if (msg.what == owner.scrollMessageWhat) {
            if (owner.offset != owner.scrollView.getScrollX()) {
                owner.scrollHandler.sendMessageDelayed(owner.scrollHandler
                        .obtainMessage(owner.scrollMessageWhat), 5L);
                owner.offset = owner.scrollView.getScrollX();
            }
            owner.updateScrollPosition();
        }
    }
}
