// Stand-in for the Baidu SDK class MKPlanNode: a route end given by point and/or name.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}
