/*
 * Rebuilds Feed objects from a Parcel and sizes typed Feed arrays for Android parceling.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCreator implements Parcelable.Creator

{

	public final Object createFromParcel(Parcel parcel) {
		return new Feed(parcel);
	}

	public final Object[] newArray(int size) {
		return new Feed[size];
	}

}
