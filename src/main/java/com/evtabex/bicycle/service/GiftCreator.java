/*
 * Rebuilds Gift objects from a Parcel and creates Gift arrays when Android unparcels them.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftCreator implements Parcelable.Creator {
	public Object[] newArray(int size) {
		return new Gift[size];
	}

	public Object createFromParcel(Parcel parcel) {
		return new Gift(parcel);
	}
}
