/*
 * GeoLocation is a MapPoint subclass that adds an address, heading, label, kind and title and
 * parcels them after the MapPoint part. It converts its latitude and longitude to a Baidu GeoPoint
 * in integer microdegrees. Equality and hashing use only the address.
 */
package com.evtabex.bicycle.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GeoLocation extends MapPoint implements Parcelable {

    public static final Parcelable.Creator CREATOR = new GeoLocationCreator();
    private String address;
    private float heading;
    private String label;
    private int kind;
    public String title;
    Bitmap icon;
    private int index;
    private int count;

    /**
     * The label defaults to the current time in milliseconds as text, so a new location gets a
     * time-based label until setLabel replaces it.
     */
    public GeoLocation() {
        heading = 0.0F;
        label = null;
        index = 0;
        count = 0;
        label = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Reads address, heading, label, kind and title after the MapPoint part, matching
     * writeToParcel. icon, index and count are not parceled and keep their defaults.
     */
    public GeoLocation(Parcel parcel) {
        super(parcel);
        heading = 0.0F;
        label = null;
        index = 0;
        count = 0;
        address = parcel.readString();
        heading = parcel.readFloat();
        label = parcel.readString();
        kind = parcel.readInt();
        title = parcel.readString();
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String s) {
        address = s;
    }

    public final float getHeading() {
        return heading;
    }

    public final void setHeading(float f) {
        heading = f;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int i) {
        kind = i;
    }

    /**
     * Only kinds 1 and 2 have checks; any other kind makes both checks false.
     */
    public final boolean isKindOne() {
        boolean flag;
        if (kind == 1)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final boolean isKindTwo() {
        boolean flag;
        if (kind == 2)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final void setTitle(String s) {
        title = s;
    }

    @Override
    public final String getNamespace() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Locations with equal addresses, or both null, are equal whatever their coordinates. hashCode
     * agrees by hashing the address and uses 0 for null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GeoLocation))
            return false;
        if (obj == this) {
            return true;
        } else {
            GeoLocation location = (GeoLocation) obj;
            return address == null ? location.address == null : address.equals(location.address);
        }
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    public final GeoPoint toGeoPoint() {
        return new GeoPoint(getLatitudeE6(), getLongitudeE6());
    }

    /**
     * Scales degrees by 1e6 and truncates toward zero, so latitude 39.5 gives 39500000 and
     * longitude -116.25 gives -116250000.
     */
    @Override
    public final int getLatitudeE6() {
        return (int)(1e6D * latitude);
    }

    @Override
    public final int getLongitudeE6() {
        return (int)(1e6D * longitude);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(address);
        parcel.writeFloat(heading);
        parcel.writeString(label);
        parcel.writeInt(kind);
        parcel.writeString(title);
    }
}
