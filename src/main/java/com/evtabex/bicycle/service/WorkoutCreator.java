/*
 * Parcelable creator that rebuilds a Workout from a parcel through its Parcel constructor and
 * sizes typed arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkoutCreator implements
		Parcelable.Creator<Workout> {
	@Override
	public final Workout createFromParcel(Parcel source) {
		return new Workout(source);
	}

	@Override
	public final Workout[] newArray(int size) {
		return new Workout[size];
	}

}
