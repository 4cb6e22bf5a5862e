// Stand-in for the Baidu navi SDK class RGSimpleGuideModel: simple guidance data (turn, distances, road).
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class RGSimpleGuideModel {
    public static final int RG_ICON_RES_ID = 0;
    public static final int SIMPLEGUIDE_STATUS_NORMAL_ITS = 1;
    public static Bundle sSimpleGuideBundle = new Bundle();
    private static final RGSimpleGuideModel INSTANCE = new RGSimpleGuideModel();
    private String currentRoadName = "";

    public static RGSimpleGuideModel getInstance() {
        return INSTANCE;
    }

    public int[] getSimpleGuideIconRes(int set) {
        return new int[] { android.R.drawable.ic_menu_directions };
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public Bundle getData(int type, int remainDist, int startDist) {
        Bundle b = new Bundle(sSimpleGuideBundle);
        b.putInt("updatetype", type);
        b.putInt("remain_dist", remainDist);
        b.putInt("start_dist", startDist);
        return b;
    }

    public Bundle getDataFromRouteResult(int turnType, int remainDist, String roadName, int totalDist, int startDist) {
        currentRoadName = roadName == null ? "" : roadName;
        Bundle b = new Bundle();
        b.putInt("resid", turnType);
        b.putInt("remain_dist", remainDist);
        b.putString("road_name", currentRoadName);
        b.putInt("total_dist", totalDist);
        b.putInt("start_dist", startDist);
        return b;
    }
}
