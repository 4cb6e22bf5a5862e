/*
 * Parcelable creator that rebuilds a Topic from a parcel and allocates Topic arrays of the
 * requested size.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel( Parcel parcel ) { return new Topic(parcel); }

    @Override public final Object[] newArray( int size ) { return new Topic[size]; }
}
