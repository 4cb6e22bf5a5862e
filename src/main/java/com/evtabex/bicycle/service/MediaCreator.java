/*
 * Rebuilds Media objects from a Parcel and makes Media arrays of the requested size for Android
 * parceling.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel){
	return new Media(parcel);
    }
    @Override
    public final Object[] newArray(int i){
	return new Media[i];
    }
}
