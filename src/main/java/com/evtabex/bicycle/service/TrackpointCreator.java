/*
 * Parcelable creator that rebuilds a Trackpoint from a parcel and allocates Trackpoint arrays of
 * the requested length.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackpointCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel( Parcel parcel ) { return new Trackpoint(parcel); }

    @Override public final Object[] newArray( int size ) { return new Trackpoint[size]; }
}
