// Stand-in for the Baidu SDK class MKAddrInfo: a geocode or reverse-geocode answer.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
    public static final int MK_GEOCODE = 0;
    public static final int MK_REVERSEGEOCODE = 1;

    public int type;
    public String strAddr;
    public GeoPoint geoPt;
    public ArrayList<MKPoiInfo> poiList;
}
