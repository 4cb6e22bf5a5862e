package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class XmppFacadeStub extends Binder implements XmppFacade {
    private static final String DESCRIPTOR = "com.evtabex.bicycle.service.aidl.IXmppFacade";

    /**
     * Wire codes shared with the caller. Renumbering them breaks clients built with the old
     * values.
     */
    private static final int TRANSACTION_getConnection = 1;
    private static final int TRANSACTION_start = 2;
    private static final int TRANSACTION_stop = 3;
    private static final int TRANSACTION_reconnect = 4;
    private static final int TRANSACTION_isConnected = 5;
    private static final int TRANSACTION_isAuthenticated = 6;
    private static final int TRANSACTION_isRunning = 7;
    private static final int TRANSACTION_isReady = 8;
    private static final int TRANSACTION_getStatus = 9;

    public XmppFacadeStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IXmppFacade interface, generating a proxy if needed.
     */
    public static XmppFacade asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof XmppFacade))) {
            return ((XmppFacade) iin);
        }
        return new XmppFacadeProxy(obj);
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
            // The connection crosses as a binder reference, not as data. A null connection is
            // written as a null binder, so the caller must handle null.
            case TRANSACTION_getConnection: {
                arg1.enforceInterface(DESCRIPTOR);
                XmppConnection _result = this.getConnection();
                arg2.writeNoException();
                arg2.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            case TRANSACTION_start: {
                arg1.enforceInterface(DESCRIPTOR);
                this.start();
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                arg1.enforceInterface(DESCRIPTOR);
                this.stop();
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_reconnect: {
                arg1.enforceInterface(DESCRIPTOR);
                this.reconnect();
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_isConnected: {
                arg1.enforceInterface(DESCRIPTOR);
                boolean _result = this.isConnected();
                arg2.writeNoException();
                // Booleans travel as int 1 or 0, and the reader treats any nonzero value as true.
                arg2.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isAuthenticated: {
                arg1.enforceInterface(DESCRIPTOR);
                boolean _result = this.isAuthenticated();
                arg2.writeNoException();
                arg2.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isRunning: {
                arg1.enforceInterface(DESCRIPTOR);
                boolean _result = this.isRunning();
                arg2.writeNoException();
                arg2.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isReady: {
                arg1.enforceInterface(DESCRIPTOR);
                boolean _result = this.isReady();
                arg2.writeNoException();
                arg2.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getStatus: {
                arg1.enforceInterface(DESCRIPTOR);
                String _result = this.getStatus();
                arg2.writeNoException();
                // writeString also carries null, so a null status reaches the caller unchanged.
                arg2.writeString(_result);
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(arg0, arg1, arg2, arg3);
    }

}
