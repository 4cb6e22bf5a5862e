// Stand-in for the Baidu navi SDK class SearchPoi: one place found near the route.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
    public String mName;
    public GeoPoint mViewPoint;
}
