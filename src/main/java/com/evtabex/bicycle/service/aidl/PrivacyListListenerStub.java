/*
 * Receiving end for privacy list callbacks. After the token check, code 1 calls onListsLoaded and
 * code 2 calls onListChanged with the list name. Each then writes an empty success reply.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtabex.bicycle.service.PrivacyListItem;

public abstract class PrivacyListListenerStub extends Binder implements PrivacyListListener {

	public PrivacyListListenerStub() {
		this.attachInterface(this, "com.evtabex.bicycle.service.aidl.IPrivacyListListener");
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.evtabex.bicycle.service.aidl.IPrivacyListListener");
			return true;
		}
		case 1: {
			// Rejects callers whose interface token names a different descriptor.
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IPrivacyListListener");
			// the string argument is read but not passed on
			data.readString();
			this.onListsLoaded();
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IPrivacyListListener");
			String _arg0;
			// The name comes first because the caller writes it ahead of the item list, which
			// PrivacyListItem.CREATOR decodes next.
			_arg0 = data.readString();
			// the item list is read but not passed on
			data.createTypedArrayList(PrivacyListItem.CREATOR);
			this.onListChanged(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
