/*
 * Links Android's service binding to BaseNetFragment. On connect it wraps the binder as the XMPP
 * facade, refreshes the fragment's warning banner, then calls the ready hook. On disconnect it
 * calls the unbound hook first, then clears the fragment's service and connected flag.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class BaseFragmentServiceConnection implements ServiceConnection {
    
    final BaseNetFragment fragment;

    public BaseFragmentServiceConnection(BaseNetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(final ComponentName arg0, final IBinder arg1) {
        final String logTag;
        logTag=fragment.logTag;
        // Must be set before checkServiceState, which reads service to pick a warning.
        fragment.service = XmppFacadeStub.asInterface(arg1);
        fragment.checkServiceState();
        // Exceptions from the fragment hook are printed and swallowed, so the binding callback
        // still completes.
        try {
            fragment.onServiceReady();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        final String logTag=fragment.logTag;
        try {
            fragment.onServiceUnbound();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Cleared only after onServiceUnbound, so that hook can still reach the service.
        fragment.service = null;
        fragment.connected = false;
    }
}
