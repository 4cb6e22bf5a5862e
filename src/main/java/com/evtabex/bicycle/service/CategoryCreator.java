/*
 * Parcelable creator that rebuilds Category objects from a Parcel and allocates typed Category
 * arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;

final class CategoryCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Category(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Category[i];
	}
}
