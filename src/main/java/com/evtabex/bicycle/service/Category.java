package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order is id, level, name, parentId (0 = top level). toString returns name, so the object shows as its name wherever
 * toString is used for display.
 */
public class Category implements Parcelable {

	public static final Creator CREATOR = new CategoryCreator();
	public int id;
	public int level;
	public String name;
	public int parentId;

	public Category() {
		super();
	}

	public Category(Parcel source) {
		super();
		id = source.readInt();
		level = source.readInt();
		name = source.readString();
		parentId = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(id);
		dest.writeInt(level);
		dest.writeString(name);
		dest.writeInt(parentId);
	}

}
