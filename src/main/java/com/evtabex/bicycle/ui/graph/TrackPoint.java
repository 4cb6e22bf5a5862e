/*
 * Holds one track sample for the graph: position in degrees, time offset, speed, altitude, heart
 * rate and distance from the start. Points come from a database cursor, from copying, or from
 * linear interpolation between two points. The E6 getters are recomputed from the double fields,
 * so an interpolated point reports its own position to GeoPoint users.
 */
package com.evtabex.bicycle.ui.graph;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.database.TrackPointCursor;

/**
 * 曲线绘制的数据类.
 */
public final class TrackPoint extends GeoPoint {
    /**
     * 纬度.
     */
    protected double latitude;

    /**
     * 经度.
     */
    protected double longitude;

    /**
     * timestamp.
     */
    private long time;

    /**
     * 速度.
     */
    protected float speed;

    /**
     * 海拔.
     */
    protected double altitude;

    /**
     * 心率.
     */
    protected short heartRate;

    /**
     * 到起点的距离.
     * 单位:km.
     */
    private float distanceKm;

    /**
     * 是否为插值点.
     */
    protected boolean interpolated;

    /**
     * 百度地图的点数据.
     */
    private GeoPoint point;

    /**
     * 插值构造函数.
     */
    public TrackPoint(float f, TrackPoint gp, TrackPoint gp2) {
        // Copies gp, then moves each field by the fraction f toward gp2: f 0 gives gp's values and
        // f 1 gives gp2's. With times 1000 and 3000 and f 0.25, the time is 1500. The GeoPoint
        // base keeps gp's coordinates, but the overridden E6 getters read the updated fields.
        this(gp);
        latitude += f * (gp2.latitude - gp.latitude);
        longitude += f * (gp2.longitude - gp.longitude);
        time = (long) (time + (gp2.time - gp.time) * f);
        speed += (gp2.speed - gp.speed) * f;
        altitude += f * (gp2.altitude - gp.altitude);
        // The cast truncates: heart rates 100 and 103 at f 0.5 give 101.5, which is stored as 101.
        heartRate = (short) (int) (heartRate + (gp2.heartRate - gp.heartRate) * f);
        distanceKm += (gp2.distanceKm - gp.distanceKm) * f;
        interpolated = true;
    }

    /**
     * 构造函数.
     * 
     * @param cursor
     */
    public TrackPoint(TrackPointCursor cursor, long start, long pauseTime) {
        // Multiplying by 1,000,000 and casting truncates toward zero, so 12.5 degrees becomes
        // 12500000.
        super((int) (cursor.getLatitude() * 1000000D),
                (int) (cursor.getLongitude() * 1000000D));
        latitude = cursor.getLatitude();
        longitude = cursor.getLongitude();
        point = new GeoPoint(getLatitudeE6(), getLongitudeE6());
        // Time is relative to the start and excludes pauses: timestamp 10,000, start 2,000 and
        // pause 1,000 give 7,000.
        time = cursor.getTimeStamp() - start - pauseTime;
        speed = cursor.getSpeed();
        altitude = cursor.getAltitude();
        heartRate = cursor.getHr();
        distanceKm = cursor.getDistance();
    }

    /**
     * 复制构造函数.
     * 
     * @param c
     */
    private TrackPoint(TrackPoint c) {
        super((int) (c.latitude * 1000000D), (int) (c.longitude * 1000000D));
        latitude = c.latitude;
        longitude = c.longitude;
        time = c.time;
        speed = c.speed;
        altitude = c.altitude;
        heartRate = c.heartRate;
        distanceKm = c.distanceKm;
        // The GeoPoint reference is shared rather than copied, and interpolated stays false.
        point = c.point;
    }

    public final double getAltitude() {
        return altitude;
    }

    public final float getDistanceKm() {
        return distanceKm;
    }

    public final short getHeartRate() {
        return heartRate;
    }

    // 以微度为单位返回.
    @Override
    public final int getLatitudeE6() {
        // Recomputed from the double field, so it stays in step after interpolation.
        return (int) (1E6D * latitude);
    }

    public final double getLatitude() {
        return latitude;
    }

    // 以微度为单位返回.
    @Override
    public final int getLongitudeE6() {
        return (int) (1E6D * longitude);
    }

    public final double getLongitude() {
        return longitude;
    }

    public final float getSpeed() {
        return speed;
    }

    public final long getTime() {
        return time;
    }

    @Override
    public final String toString() {
        StringBuffer s = new StringBuffer();
        s.append(" Time:").append(time).append(" mSpeed:").append(speed)
                .append(" mDistanceInKm:").append(distanceKm)
                .append(" mLatitude:").append(latitude).append(" mLongitude:")
                .append(longitude).append(" mAltitude:").append(altitude)
                .append(" mHR:").append(heartRate);
        return s.toString();
    }
}
