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
        // In the same process the binder returns its own object for this descriptor, so calls go
        // to it directly without marshalling.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof XmppConnection))) {
            return ((XmppConnection) iin);
        }
        // Otherwise the binder is wrapped in a proxy.
        return new XmppConnectionProxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int arg0, Parcel arg1, Parcel arg2, int arg3)
            throws RemoteException {
        switch (arg0) {
            case INTERFACE_TRANSACTION: {
                arg2.writeString(DESCRIPTOR);
                return true;
            }
        }
        return super.onTransact(arg0, arg1, arg2, arg3);
    }

}
