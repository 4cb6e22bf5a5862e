/*
 * Rebuilds PresenceAdapter objects from a Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class PresenceAdapterCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new PresenceAdapter(source);
	}

	public final Object[] newArray(int size) {
		return new PresenceAdapter[size];
	}			
}
