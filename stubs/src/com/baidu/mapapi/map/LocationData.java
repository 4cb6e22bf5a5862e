// Stand-in for the Baidu SDK class LocationData: the position shown by MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
    public int satellitesNum;
    public float speed;
}
