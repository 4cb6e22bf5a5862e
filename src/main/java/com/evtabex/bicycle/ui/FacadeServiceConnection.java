/*
 * Tracks the map activity's binding to the service: on connect it wraps the binder as the facade
 * interface and marks the activity bound, and on disconnect it clears both.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class FacadeServiceConnection implements ServiceConnection {

    public FacadeServiceConnection(EndoMapActivity endomapactivity) {
        super();
        activity = endomapactivity;
    }

    final EndoMapActivity activity;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface returns a local object or a proxy depending on whether the binder lives in
        // the same process.
        activity.serviceProxy = XmppFacadeStub
                .asInterface(service);
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceProxy = null;
        activity.serviceBound = false;
    }
}
