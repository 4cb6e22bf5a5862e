// Stand-in for the Baidu SDK class MKWalkingRouteResult: the plans found between two nodes.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {
    private final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

    MKWalkingRouteResult(MKRoutePlan plan) {
        plans.add(plan);
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }
}
