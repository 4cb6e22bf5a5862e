// Stand-in for the Baidu navi SDK class ContinueNaviHistoryHelper: the nodes of the last guidance.
package com.baidu.navisdk.ui.routeguide.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

public class ContinueNaviHistoryHelper {
    private static ContinueNaviHistoryHelper instance;
    private final ArrayList<RoutePlanNode> history = new ArrayList<RoutePlanNode>();

    public static synchronized ContinueNaviHistoryHelper getInstance(Context context) {
        if (instance == null) instance = new ContinueNaviHistoryHelper();
        return instance;
    }

    public void clearAllHistories() {
        history.clear();
    }

    public void addHistory(RoutePlanNode node) {
        history.add(node);
    }
}
