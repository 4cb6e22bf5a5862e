// Stand-in for the Baidu navi SDK class RGCacheStatus: cached screen size and pick-point mode.
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
    public static int sWidth;
    public static int sHeight;
    public static int sPickPointType;
}
