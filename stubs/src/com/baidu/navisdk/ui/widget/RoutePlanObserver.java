// Stand-in for the Baidu navi SDK class RoutePlanObserver: watches route planning for a page and tells
// its listener when offline data would have to be downloaded.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {
    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }

    private final Activity activity;
    private final IJumpToDownloadListener listener;

    public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Called by the planner when a route needs offline data that is not there. */
    public void notifyNeedOfflineData() {
        if (listener != null) listener.onJumpToDownloadOfflineData();
    }
}
