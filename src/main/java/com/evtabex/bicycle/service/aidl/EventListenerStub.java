/*
 * Receives EventListener calls and provides the factory that turns any binder into an
 * EventListener. onTransact decodes code 1 into an EndoEvent, or null when the flag is zero, and
 * hands it to the subclass's handleEvent. ChatManagerStub and LocationManagerStub both convert
 * incoming listener binders through asInterface.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtabex.bicycle.service.EndoEvent;

public abstract class EventListenerStub extends Binder implements EventListener {

	public EventListenerStub() {
		this.attachInterface(this, "com.evtabex.bicycle.service.aidl.IEventListener");
	}

	public static EventListener asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.evtabex.bicycle.service.aidl.IEventListener");
		// A binder from the same process yields the implementing object itself, so its calls skip
		// parceling. Only foreign binders get wrapped.
		if (((iin != null) && (iin instanceof EventListener))) {
			return ((EventListener) iin);
		}
		// A new proxy is created on every call, so two conversions of the same binder are equal
		// only through asBinder().
		return new EventListenerProxy(obj);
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
			reply.writeString("com.evtabex.bicycle.service.aidl.IEventListener");
			return true;
		}
		case 1: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IEventListener");
			EndoEvent _arg0;
			if (0 != data.readInt()) {
				_arg0 = (EndoEvent) EndoEvent.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.handleEvent(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
