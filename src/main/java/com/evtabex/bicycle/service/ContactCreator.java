/*
 * Parcelable creator that rebuilds Contact objects from a Parcel, passing a zero byte to the
 * constructor, and allocates Contact arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;

final class ContactCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Contact(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Contact[i];
	}
}
