/*
 * Parcelable creator that rebuilds Devices objects from a Parcel and allocates typed Devices
 * arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;

final class DevicesCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Devices(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Devices[i];
	}
}
