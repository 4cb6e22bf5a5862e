/*
 * Delivers events posted to this handler's looper thread to the connect activity's dispatchEvent,
 * one event per message.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class AccessoryEventHandler extends Handler
{

    AccessoryEventHandler(AccessoryConnectActivity context)
    {
        super();
        activity = context;
    }

    final AccessoryConnectActivity activity;
    
    @Override
    public void handleMessage(Message msg)
    {
    	// Messages with no payload are dropped without any effect.
    	if (msg != null && msg.obj != null)
    	{
    		activity.dispatchEvent((EndoEvent)msg.obj);
    	}
    }
}
