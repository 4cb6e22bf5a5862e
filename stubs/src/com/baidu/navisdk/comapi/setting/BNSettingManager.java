// Stand-in for the Baidu navi SDK class BNSettingManager: guidance settings kept in shared preferences.
package com.baidu.navisdk.comapi.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class BNSettingManager {
    private static BNSettingManager instance;
    private final SharedPreferences prefs;

    private BNSettingManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("bnavi_settings", Context.MODE_PRIVATE);
    }

    public static synchronized BNSettingManager getInstance(Context context) {
        if (instance == null) instance = new BNSettingManager(context);
        return instance;
    }

    public void setNaviAlwaysBright(boolean on) {
        prefs.edit().putBoolean("always_bright", on).commit();
    }

    public boolean isTrackLocateGuide() {
        return prefs.getBoolean("track_locate", false);
    }

    public void setTrackLocateGuide(boolean on) {
        prefs.edit().putBoolean("track_locate", on).commit();
    }

    public boolean isITSOnOrOff() {
        return prefs.getBoolean("its", false);
    }

    public void setITSOnOrOff(boolean on) {
        prefs.edit().putBoolean("its", on).commit();
    }
}
