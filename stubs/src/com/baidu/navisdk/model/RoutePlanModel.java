// Stand-in for the Baidu navi SDK class RoutePlanModel: the nodes of the planned route.
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

public class RoutePlanModel {
    public static ArrayList<RoutePlanNode> sNavNodeList = new ArrayList<RoutePlanNode>();
    private final ArrayList<RoutePlanNode> routeInput = new ArrayList<RoutePlanNode>();
    private final RoutePlanNode pointSelectNode = new RoutePlanNode();

    public ArrayList<RoutePlanNode> getRouteInput() {
        return routeInput;
    }

    public RoutePlanNode getEndNode() {
        return routeInput.isEmpty() ? null : routeInput.get(routeInput.size() - 1);
    }

    public RoutePlanNode getPointSelectNode() {
        return pointSelectNode;
    }

    public String getNodeName(Context context, RoutePlanNode node, boolean withDescription) {
        if (node == null || node.mName == null) return "";
        return withDescription && node.mDescription != null ? node.mName + node.mDescription : node.mName;
    }
}
