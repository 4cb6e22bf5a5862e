// Stand-in for the Baidu SDK class MKPoiInfo: one place of a search result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public String city;
    public GeoPoint pt;
    public String phoneNum;
    public String postCode;
    public int ePoiType;
}
