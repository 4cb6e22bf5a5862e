/*
 * Binder base for the method-less feed interface. Apart from answering the descriptor query,
 * onTransact passes every code to Binder.onTransact.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FeedManagerStub extends Binder implements FeedManager {

	public FeedManagerStub() {
		// This descriptor must match the one a client writes with writeInterfaceToken.
		this.attachInterface(this,
				"com.evtabex.bicycle.service.aidl.IFeedManager");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.evtabex.bicycle.service.aidl.IFeedManager");
			return true;
		}

		}

		return super.onTransact(code, data, reply, flags);
	}

}
