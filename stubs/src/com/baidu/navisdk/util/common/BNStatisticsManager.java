// Stand-in for the Baidu navi SDK class BNStatisticsManager: usage statistics, not collected here.
package com.baidu.navisdk.util.common;

import android.content.Context;

public class BNStatisticsManager {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
