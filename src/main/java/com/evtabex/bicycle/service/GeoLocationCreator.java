/*
 * Rebuilds GeoLocation objects from a Parcel and creates GeoLocation arrays when Android unparcels
 * them.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoLocationCreator implements Parcelable.Creator {
	public Object[] newArray(int size) {
		return new GeoLocation[size];
	}

	public Object createFromParcel(Parcel parcel) {
		return new GeoLocation(parcel);
	}
}
