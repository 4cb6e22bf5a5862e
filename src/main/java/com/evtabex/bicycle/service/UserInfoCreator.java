/*
 * Parcelable creator that rebuilds a UserInfo through its parcel constructor and allocates typed
 * arrays of it.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
	@Override
	public final UserInfo createFromParcel(Parcel in) {
		UserInfo uinfo = new UserInfo(in, (byte) 0);
		return uinfo;
	}

	@Override
	public final UserInfo[] newArray(int size) {
		return new UserInfo[size];
	}

}
