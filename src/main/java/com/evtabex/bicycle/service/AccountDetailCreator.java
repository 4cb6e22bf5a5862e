/*
 * Rebuilds AccountDetail objects from a Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountDetailCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new AccountDetail(source);
	}

	public final Object[] newArray(int size) {
		return new AccountDetail[size];
	}			
}
