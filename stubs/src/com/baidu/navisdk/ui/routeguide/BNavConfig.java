// Stand-in for the Baidu navi SDK class BNavConfig: keys of the navigator Bundle and guidance switches.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
    public static final String KEY_START_LAT = "start_lat";
    public static final String KEY_START_LON = "start_lon";
    public static final String KEY_START_NAME = "start_name";
    public static final String KEY_END_LAT = "end_lat";
    public static final String KEY_END_LON = "end_lon";
    public static final String KEY_END_NAME = "end_name";
    public static final String KEY_CALC_MODE = "calc_mode";
    public static final String KEY_STRATEGY = "strategy";
    public static final String KEY_ROUTEGUIDE_VIEW_MODE = "view_mode";
    public static final int NE_VIEW_MODE_REAL = 1;
    public static final int NE_VIEW_MODE_DEMO = 2;

    public static int pRGLocateMode = NE_VIEW_MODE_REAL;
    public static boolean pRGNetRefreshEnable = true;
    public static boolean pRGRoadConditionEnable = true;
}
