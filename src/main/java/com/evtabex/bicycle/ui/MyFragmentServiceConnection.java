/*
 * Links MyFragmentActivity to the XMPP service. On connect it stores the binder as the facade,
 * checks readiness, runs the session-start hook and marks the activity bound. On disconnect it
 * runs the unbound hook, then clears the service and the bound flag.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class MyFragmentServiceConnection implements ServiceConnection {
    
    final MyFragmentActivity activity;
    
    public MyFragmentServiceConnection(final MyFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onServiceConnected(final ComponentName arg0,
            final IBinder arg1) {
        // Must come before checkServiceReady and onBeemSessionStart, which run with the service
        // already set.
        activity.service = XmppFacadeStub.asInterface(arg1);
        activity.checkServiceReady();
        try {
            activity.onBeemSessionStart();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Set last, so isBound is still false while the hooks above run.
        activity.isBound = true;
    }
    
    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        try {
            activity.onServiceUnbound();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Cleared only after the hook, so onServiceUnbound can still use the service.
        activity.service = null;
        activity.isBound = false;
    }
}
