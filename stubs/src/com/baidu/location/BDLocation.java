// Stand-in for the Baidu SDK class BDLocation: one position fix as LocationClient hands it on.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private double altitude;
    private boolean hasAltitude;
    private float speed;
    private boolean hasSpeed;
    private float radius;
    private boolean hasRadius;
    private float direction;
    private int satelliteNumber;
    private int locType;
    private String time = "";
    private String province = "";
    private String city = "";
    private String addrStr = "";

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        this.hasAltitude = true;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public float getSpeed() {
        return speed;
    }

    void setSpeed(float speed) {
        this.speed = speed;
        this.hasSpeed = true;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
        this.hasRadius = true;
    }

    public boolean hasRadius() {
        return hasRadius;
    }

    /** Direction of travel in degrees. */
    public float getDerect() {
        return direction;
    }

    void setDerect(float direction) {
        this.direction = direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    /** Fix time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    void setTime(String time) {
        this.time = time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    void setAddress(String province, String city, String addrStr) {
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeDouble(altitude);
        out.writeFloat(speed);
        out.writeFloat(radius);
        out.writeFloat(direction);
        out.writeInt(satelliteNumber);
        out.writeInt(locType);
        out.writeBooleanArray(new boolean[] { hasAltitude, hasSpeed, hasRadius });
        out.writeString(time);
        out.writeString(province);
        out.writeString(city);
        out.writeString(addrStr);
    }

    public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.altitude = in.readDouble();
            l.speed = in.readFloat();
            l.radius = in.readFloat();
            l.direction = in.readFloat();
            l.satelliteNumber = in.readInt();
            l.locType = in.readInt();
            boolean[] has = new boolean[3];
            in.readBooleanArray(has);
            l.hasAltitude = has[0];
            l.hasSpeed = has[1];
            l.hasRadius = has[2];
            l.time = in.readString();
            l.province = in.readString();
            l.city = in.readString();
            l.addrStr = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
