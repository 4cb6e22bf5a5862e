/*
 * Server side of the XMPP connection Binder interface, with asInterface for turning any binder
 * into an XmppConnection. onTransact answers only the descriptor query and passes other codes to
 * Binder.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class XmppConnectionStub extends Binder implements XmppConnection {

    private static final String DESCRIPTOR = "com.evtabex.bicycle.service.aidl.IXmppConnection";

    public XmppConnectionStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IXmppConnection interface, generating a proxy if needed.
     */
    public static XmppConnection asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // In the same process the stub itself comes back, so calls skip parceling; a binder from
        // another process is wrapped in XmppConnectionProxy.
        if (((iin != null) && (iin instanceof XmppConnection))) {
            return ((XmppConnection) iin);
        }
        return new XmppConnectionProxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
