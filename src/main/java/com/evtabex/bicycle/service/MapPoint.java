/*
 * Abstract Baidu map marker that adds a latitude and longitude in degrees to Bean and parcels them
 * after Bean's own fields. Distances are computed by GraphUiHelper.distanceKmFromE6 from the
 * integer microdegree (E6) form of both points.
 */
package com.evtabex.bicycle.service;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * 百度地图标注
 */
public abstract class MapPoint extends Bean implements Parcelable {

	/** 纬度 */
	public double latitude;
	/** 经度 */
	public double longitude;

	public MapPoint() {
		super();
	}

	/**
	 * Bean's fields come first, then latitude and longitude, matching writeToParcel.
	 */
	public MapPoint(Parcel in) {
		super(in);
		latitude = in.readDouble();
		longitude = in.readDouble();
	}

	public final double distanceTo(Location location) {
		return GraphUiHelper.distanceKmFromE6(getLatitudeE6(), getLongitudeE6(), (int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
	}

	public final double distanceTo(GeoPoint target) {
		return GraphUiHelper.distanceKmFromE6(getLatitudeE6(), getLongitudeE6(), target.getLatitudeE6(), target.getLongitudeE6());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Truncates toward zero, so 39.9042157 becomes 39904215 and sub-microdegree precision is
	 * dropped.
	 */
	public int getLatitudeE6() {
		return (int) (latitude * 1E6);
	}

	public int getLongitudeE6() {
		return (int) (longitude * 1E6);
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}
}
