/*
 * Plain gift-voucher record that Android can pass between components as a Parcel, holding id,
 * name, value, note, count and code.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼券实体类
 */
public class Gift implements Parcelable {

	public static final Parcelable.Creator CREATOR = new GiftCreator();
	public int id;
	public String name;
	public float value = 0;
	public String note;
	public int count;
	public String code;

	public Gift() {
		super();
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other misreads every later field.
	 */
	public Gift(Parcel in) {
		id = in.readInt();
		name = in.readString();
		value = in.readFloat();
		note = in.readString();
		count = in.readInt();
		code = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeFloat(value);
		dest.writeString(note);
		dest.writeInt(count);
		dest.writeString(code);
	}

}
