// Stand-in for the Baidu navi SDK class BNRoutePlaner: keeps the planned nodes and the page observer.
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

import java.util.ArrayList;

public class BNRoutePlaner {
    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();
    private RoutePlanObserver observer;
    private ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    public void setObserver(RoutePlanObserver observer) {
        this.observer = observer;
    }

    public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> points, int mode) {
        nodes = new ArrayList<RoutePlanNode>(points);
        return !nodes.isEmpty();
    }

    /** The planned nodes after the first (the destinations still ahead). */
    public ArrayList<RoutePlanNode> getRemainedDestList() {
        return nodes.size() > 1 ? new ArrayList<RoutePlanNode>(nodes.subList(1, nodes.size())) : new ArrayList<RoutePlanNode>();
    }

    public void zoomToRouteBound() {
    }
}
