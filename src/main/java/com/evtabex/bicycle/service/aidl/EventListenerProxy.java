package com.evtabex.bicycle.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtabex.bicycle.service.EndoEvent;

final class EventListenerProxy implements EventListener {
	private IBinder remote;

	EventListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void handleEvent(EndoEvent event) throws RemoteException {
		// Both Parcels come from a pool and are recycled in finally, even when transact or
		// readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.evtabex.bicycle.service.aidl.IEventListener");
			if ((event != null)) {
				_data.writeInt(1);
				event.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
