/*
 * Parcelable creator that rebuilds EndoEvent objects from a Parcel and allocates typed EndoEvent
 * arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;

final class EndoEventCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new EndoEvent(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new EndoEvent[i];
	}
}
