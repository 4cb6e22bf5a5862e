/*
 * Rebuilds PointOfInterest objects from a Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class PointOfInterestCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new PointOfInterest(source);
	}

	public final Object[] newArray(int size) {
		return new PointOfInterest[size];
	}			
}
