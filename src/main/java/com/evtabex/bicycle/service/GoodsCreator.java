/*
 * Rebuilds Goods objects from a Parcel and creates Goods arrays when Android unparcels them.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsCreator implements Parcelable.Creator {
	public Object[] newArray(int size) {
		return new Goods[size];
	}

	public Object createFromParcel(Parcel parcel) {
		return new Goods(parcel);
	}
}
