package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 隐私列表中的一项：类型及其值
 */
public class PrivacyListItem implements Parcelable {

	public static final Creator CREATOR = new PrivacyListItemCreator();

	public int type;
	public String value;

	PrivacyListItem(Parcel in) {
		type = in.readInt();
		value = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeString(value);
	}
}
