package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods brand as the shop server lists it (op=brands). toString returns name, so a spinner shows
 * the brand by its name.
 */
public class Brand implements Parcelable {

	public static final Creator CREATOR = new BrandCreator();
	public int id;
	public String name;
	public String logo;
	public String url;
	public String description;
	public String category;
	public int sort;

	public Brand() {
		super();
	}

	public Brand(Parcel source) {
		super();
		id = source.readInt();
		name = source.readString();
		logo = source.readString();
		url = source.readString();
		description = source.readString();
		category = source.readString();
		sort = source.readInt();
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
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(url);
		dest.writeString(description);
		dest.writeString(category);
		dest.writeInt(sort);
	}

}
