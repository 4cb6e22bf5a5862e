/*
 * Parcelable creator that rebuilds Brand objects from a Parcel and allocates typed Brand arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;

final class BrandCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Brand(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Brand[i];
	}
}
