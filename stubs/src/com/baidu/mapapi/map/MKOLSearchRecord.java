// Stand-in for the Baidu SDK class MKOLSearchRecord: a city offered for offline download.
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    public int size;
}
