/*
 * Rebuilds PrivacyListItem objects from a Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class PrivacyListItemCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new PrivacyListItem(source);
	}

	public final Object[] newArray(int size) {
		return new PrivacyListItem[size];
	}			
}
