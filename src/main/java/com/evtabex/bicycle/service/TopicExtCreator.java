/*
 * Parcelable creator that rebuilds a TopicExt from a parcel and allocates TopicExt arrays of the
 * requested length.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicExtCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel( Parcel parcel ) { return new TopicExt(parcel); }

    @Override public final Object[] newArray( int size ) { return new TopicExt[size]; }
}
