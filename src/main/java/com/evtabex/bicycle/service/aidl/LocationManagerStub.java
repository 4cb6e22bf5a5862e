/*
 * Server side of the location interface. onTransact checks the interface token, decodes arguments,
 * calls the matching abstract method and writes any result after the exception header. The codes
 * do not follow the interface's declaration order. 1 and 2 add and remove a listener, 3 sets the
 * interval, 4 asks isEnabled, 5 sets auto-update, 6 asks isAvailable and 7 sets tracking. Booleans
 * travel as ints: 1 is written for true, and any nonzero value is read as true.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationManagerStub extends Binder implements LocationManager {

	public LocationManagerStub() {
		this.attachInterface(this, "com.evtabex.bicycle.service.aidl.ILocationManager");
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
			reply.writeString("com.evtabex.bicycle.service.aidl.ILocationManager");
			return true;
		}
		case 1: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			EventListener _arg0;
			// A null binder becomes a null listener. A remote one becomes a new proxy, so removal
			// must match listeners by asBinder().
			_arg0 = EventListenerStub.asInterface(data.readStrongBinder());
			this.addLocationListener(_arg0);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			EventListener _arg0;
			_arg0 = EventListenerStub.asInterface(data.readStrongBinder());
			this.removeLocationListener(_arg0);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			// The interval int is passed through unchecked, so zero and negative values reach
			// setInterval as sent.
			this.setInterval(data.readInt());
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			boolean result = this.isEnabled();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 5: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			boolean enable = (0 != data.readInt());
			this.setAutoUpdate(enable);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			boolean result = this.isAvailable();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 7: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.ILocationManager");
			boolean enable = (0 != data.readInt());
			this.setTracking(enable);
			reply.writeNoException();
			return true;
		}
		}

		// Unlisted codes go to Binder.onTransact, which returns false for codes it does not know.
		return super.onTransact(code, data, reply, flags);
	}
}
