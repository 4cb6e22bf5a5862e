// Stand-in for the Baidu SDK class MKPoiResult: the places found by a keyword search.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;

    MKPoiResult(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }

    public int getNumPois() {
        return pois.size();
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }
}
