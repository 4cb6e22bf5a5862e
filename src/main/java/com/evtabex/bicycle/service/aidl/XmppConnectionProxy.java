/*
 * Client-side wrapper that holds a remote binder and returns it from asBinder.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IBinder;

final class XmppConnectionProxy implements XmppConnection {

    private IBinder binder;

    XmppConnectionProxy(IBinder remote) {
        binder = remote;
    }

    public final IBinder asBinder() {
        return binder;
    }

}
