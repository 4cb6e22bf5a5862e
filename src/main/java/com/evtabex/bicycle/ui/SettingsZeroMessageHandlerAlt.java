/*
 * A message whose what is 0 makes the activity set up the page the flipper currently shows, and
 * any other code is ignored. Messages are processed on the looper of the thread that created this
 * handler.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

final class SettingsZeroMessageHandlerAlt extends Handler
{
    final LocalSettingsActivity activity;

    SettingsZeroMessageHandlerAlt(LocalSettingsActivity paramLocalSettingsActivity){
        this.activity = paramLocalSettingsActivity;
    }
    
    
    @Override
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        default:
            return;
        case 0:
        }
        LocalSettingsActivity.setupCurrentView(this.activity, this.activity.flipper.getCurrentView());
        return;
    }
    
    
}
