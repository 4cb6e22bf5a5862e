/*
 * Devices is a Bean subclass holding one device record (key, brand, model, serial, owner and
 * media), filled from a DevicesCursor row or from a Parcel. The Parcel constructor reads the Bean
 * part first and then the same fields writeToParcel writes after super.writeToParcel. Equality and
 * hashing depend only on deviceKey.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.database.DevicesCursor;

import java.util.ArrayList;
import java.util.List;

public class Devices extends Bean implements Parcelable {

    public long deviceKey;
    public long lastUpdate;
    public String title;
    public String brand;
    public String model;
    public String serial;
    public String owner;
    /**
     * items, version and lastSync are not parceled. After a Parcel round trip, items is null and
     * version and lastSync are 0.
     */
    public List media;
    public List items;
    public int version;
    public long lastSync;
    public int type;
    public static final Parcelable.Creator CREATOR = new DevicesCreator();

    public Devices() {
        media = new ArrayList();
        version = 0;
        lastSync = 0L;
    }

    /**
     * Must read in writeToParcel's order: the Bean part, then deviceKey, lastUpdate, title, type,
     * brand, model, serial, owner and media. Media's class loader lets the list elements be
     * rebuilt.
     */
    public Devices(Parcel parcel) {
        super(parcel);
        deviceKey = parcel.readLong();
        lastUpdate = parcel.readLong();
        title = parcel.readString();
        type = parcel.readInt();
        brand = parcel.readString();
        model = parcel.readString();
        serial = parcel.readString();
        owner = parcel.readString();
        media = parcel.readArrayList(Media.class.getClassLoader());
    }

    /**
     * Also copies the inherited state, createTime and modifyTime from the row.
     */
    public Devices(DevicesCursor cursor) {
        media = new ArrayList();
        version = 0;
        lastSync = 0L;
        deviceKey = cursor.getDeviceKey();
        lastUpdate = cursor.getLastUpdate();
        title = cursor.getTitle();
        type = cursor.getType();
        brand = cursor.getBrand();
        model = cursor.getModel();
        serial = cursor.getSerial();
        owner = cursor.getOwner();
        state = cursor.getState();
        createTime = cursor.getCreateTime();
        modifyTime = cursor.getModifyTime();
    }

    @Override
    public final String getNamespace() {
        return "http://jabber.org/protocol/device#extras";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two devices are equal when their deviceKey matches, whatever their other fields; hashCode
     * hashes the same key.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Devices))
            return false;
        if (obj == this)
            return true;
        else
            return ((Devices) obj).deviceKey == deviceKey;
    }

    @Override
    public int hashCode() {
        return ((Long) deviceKey).hashCode();
    }

    /**
     * Joins brand and model with no separator and skips nulls, so "Acme" and "X1" give "AcmeX1"
     * and two nulls give "".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (brand != null)
            sb.append(brand);
        if (model != null)
            sb.append(model);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(deviceKey);
        parcel.writeLong(lastUpdate);
        parcel.writeString(title);
        parcel.writeInt(type);
        parcel.writeString(brand);
        parcel.writeString(model);
        parcel.writeString(serial);
        parcel.writeString(owner);
        parcel.writeList(media);
    }
}
