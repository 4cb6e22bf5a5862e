/*
 * Client-side XmppFacade that turns each call into a synchronous transaction on a remote binder.
 * Each method takes two pooled Parcels, writes the interface token and transacts with a fixed
 * code. It then calls readException, reads any result and recycles both Parcels in finally. The
 * codes are 1 getConnection, 2 start, 3 stop, 4 reconnect, 5 isConnected, 6 isAuthenticated, 7
 * isRunning, 8 isReady and 9 getStatus, and the receiving onTransact must use the same mapping.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class XmppFacadeProxy implements XmppFacade {

	/**
	 * Every call goes through this binder. asBinder hands it out so the framework can pass the
	 * proxy on or compare it.
	 */
	private IBinder remote;

	XmppFacadeProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void start() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token lets the remote enforceInterface reject clients built against another
			// descriptor.
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			// Code 2 is start. Flags 0 make the call synchronous, so the reply holds either the
			// result or an exception recorded by the remote side.
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final XmppConnection getConnection() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(1, _data, _reply, 0);
			_reply.readException();
			// The reply carries a binder, which XmppConnectionStub.asInterface wraps. Returning
			// inside try still lets finally recycle both Parcels after the binder is read.
			return XmppConnectionStub.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void reconnect() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isConnected() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			// The boolean comes back as an int, and any nonzero value means true.
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isAuthenticated() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isRunning() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isReady() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final String getStatus() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IXmppFacade");
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
			// readString returns null when the remote side wrote a null string, so getStatus can
			// return null.
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
