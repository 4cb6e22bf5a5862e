// Stand-in for the Baidu navi SDK class PoiSearchModel: the places of the last nearby search.
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public class PoiSearchModel {
    private final ArrayList<SearchPoi> poiList = new ArrayList<SearchPoi>();

    public ArrayList<SearchPoi> getPoiList() {
        return poiList;
    }
}
