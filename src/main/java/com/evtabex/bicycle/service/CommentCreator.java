/*
 * Parcelable creator that rebuilds Comment objects from a Parcel and allocates typed Comment
 * arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;

final class CommentCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Comment(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Comment[i];
	}
}
