/*
 * Rebuilds Account objects from a Parcel and allocates typed Account arrays for Android's
 * Parcelable machinery.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel parcel) {
		return new Account(parcel);
	}

	public final Object[] newArray(int size) {
		return new Account[size];
	}

}
