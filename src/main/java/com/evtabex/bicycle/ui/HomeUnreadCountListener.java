package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.aidl.EventListenerStub;

final class HomeUnreadCountListener extends EventListenerStub implements Runnable {

    HomeUnreadCountListener(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public final void handleEvent(EndoEvent event) {
        switch (event.getEventId()) {
        case 983:
            Message message = (Message) event.data;
            if (message.getBody() != null && !message.getBody().equals("")) {
                activity.unreadCount++;
                activity.handler.post(this);
            }
            break;
        case 984:
            activity.unreadCount--;
            activity.handler.post(this);
            break;
        default:
            break;
        }
    }

    @Override
    public final void run() {
        HomeActivity.refreshUnreadCount(activity);
    }
}
