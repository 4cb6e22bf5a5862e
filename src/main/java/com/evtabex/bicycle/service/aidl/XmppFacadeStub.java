/*
 * Server side of the XMPP facade Binder interface. asInterface gives callers either this object or
 * an XmppFacadeProxy, and onTransact dispatches on the call code. For each call it checks the
 * interface token, runs the matching XmppFacade method on the subclass and writes the result into
 * the reply. None of the calls read arguments: the lifecycle commands reply with only the
 * exception header, the state queries add one int, and getStatus and getConnection add a string or
 * a binder.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class XmppFacadeStub extends Binder implements XmppFacade {
    /**
     * Token callers must write first; enforceInterface rejects any request carrying a different
     * one.
     */
    private static final String DESCRIPTOR = "com.evtabex.bicycle.service.aidl.IXmppFacade";

    /**
     * These codes must match the ones callers send for each method, so changing a number breaks
     * the pairing.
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
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        // In the same process queryLocalInterface returns this stub, so calls run directly without
        // parcels; a binder from another process is wrapped in a proxy.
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
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getConnection: {
                data.enforceInterface(DESCRIPTOR);
                XmppConnection _result = this.getConnection();
                reply.writeNoException();
                // The connection travels as a binder reference; a null connection is written as a
                // null binder, which the reader gets back as null.
                reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            case TRANSACTION_start: {
                data.enforceInterface(DESCRIPTOR);
                this.start();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_reconnect: {
                data.enforceInterface(DESCRIPTOR);
                this.reconnect();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isConnected: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isConnected();
                reply.writeNoException();
                // Booleans are sent as int 1 or 0, so true becomes 1 and the reader compares
                // against 0.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isAuthenticated: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isAuthenticated();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isRunning: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isRunning();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isReady();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getStatus: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getStatus();
                reply.writeNoException();
                // writeString accepts null, so a null status reaches the caller as null.
                reply.writeString(_result);
                return true;
            }
        }
        // Other codes go to Binder.onTransact, which returns false for codes it does not know.
        return super.onTransact(code, data, reply, flags);
    }

}
