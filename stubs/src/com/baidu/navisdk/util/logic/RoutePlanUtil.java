// Stand-in for the Baidu navi SDK class RoutePlanUtil: distance text in metres or kilometres.
package com.baidu.navisdk.util.logic;

public class RoutePlanUtil {
    public enum UnitLangEnum { ZH, EN }

    public static void formatDistance(int metres, UnitLangEnum lang, StringBuffer out) {
        boolean zh = lang == UnitLangEnum.ZH;
        if (metres >= 1000) {
            out.append(String.format(java.util.Locale.US, "%.1f", metres / 1000.0)).append(zh ? "公里" : "km");
        } else {
            out.append(Math.max(metres, 0)).append(zh ? "米" : "m");
        }
    }
}
