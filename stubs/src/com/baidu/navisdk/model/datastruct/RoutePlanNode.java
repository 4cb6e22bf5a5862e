// Stand-in for the Baidu navi SDK class RoutePlanNode: a start, via or end point of a route.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RoutePlanNode {
    public GeoPoint mGeoPoint;
    public int mFrom;
    public String mName;
    public String mDescription;

    public RoutePlanNode() {
    }

    public RoutePlanNode(GeoPoint point, int from, String name, String description) {
        mGeoPoint = point;
        mFrom = from;
        mName = name;
        mDescription = description;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public boolean isNodeSettedData() {
        return mGeoPoint != null && mGeoPoint.isValid();
    }
}
