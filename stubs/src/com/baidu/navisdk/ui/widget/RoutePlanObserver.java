// Stand-in for the Baidu navi SDK class RoutePlanObserver: watches route planning for a page and tells
// its listener when offline data would have to be downloaded (all data is at hand here, so never).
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
}
