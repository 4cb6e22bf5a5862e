// Stand-in for the Baidu navi SDK class LogUtil: logging through android.util.Log.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
    public static boolean LOGGABLE = false;

    public static void e(String tag, String msg) {
        if (LOGGABLE) Log.e(tag, msg);
    }
}
