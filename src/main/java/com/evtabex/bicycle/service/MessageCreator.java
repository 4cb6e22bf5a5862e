/*
 * Rebuilds Message objects from a Parcel using a constructor with an extra zero byte, and
 * allocates Message arrays.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new Message(source, (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new Message[size];
	}			
}
