// Stand-in for the Baidu navi SDK class BNavigator: shows the route from the launch Bundle over the map
// view (a text line: destination and straight-line distance) and announces it through BNTTSPlayer.
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {
    private static BNavigator instance;

    private IBNavigatorListener listener;
    private String guidance = "";
    private boolean running;

    public static synchronized BNavigator getInstance() {
        if (instance == null) instance = new BNavigator();
        return instance;
    }

    public static synchronized void destory() {
        if (instance != null) instance.running = false;
        instance = null;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public View init(Activity activity, Bundle config, MapGLSurfaceView mapView) {
        FrameLayout root = new FrameLayout(activity);
        if (mapView != null) {
            if (mapView.getParent() instanceof FrameLayout) ((FrameLayout) mapView.getParent()).removeView(mapView);
            root.addView(mapView, new FrameLayout.LayoutParams(-1, -1));
        }
        if (config != null && config.containsKey(BNavConfig.KEY_END_LAT)) {
            int metres = (int) Math.round(distance(config.getDouble(BNavConfig.KEY_START_LAT), config.getDouble(BNavConfig.KEY_START_LON),
                    config.getDouble(BNavConfig.KEY_END_LAT), config.getDouble(BNavConfig.KEY_END_LON)));
            String end = config.getString(BNavConfig.KEY_END_NAME, "终点");
            RGEngineControl.getInstance().setRoute(
                    new GeoPoint((int) Math.round(config.getDouble(BNavConfig.KEY_START_LON) * 1E5), (int) Math.round(config.getDouble(BNavConfig.KEY_START_LAT) * 1E5)),
                    new GeoPoint((int) Math.round(config.getDouble(BNavConfig.KEY_END_LON) * 1E5), (int) Math.round(config.getDouble(BNavConfig.KEY_END_LAT) * 1E5)),
                    end, metres, 5f);
            guidance = "前往" + end + "，全程约" + (metres >= 1000 ? String.format("%.1f公里", metres / 1000.0) : metres + "米");
        }
        TextView text = new TextView(activity);
        text.setText(guidance);
        text.setTextColor(0xff000000);
        text.setBackgroundColor(0xccffffff);
        text.setPadding(16, 16, 16, 16);
        root.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        return root;
    }

    public void setListener(IBNavigatorListener listener) {
        this.listener = listener;
    }

    public void startNav() {
        running = true;
        BNTTSPlayer.initPlayer();
        if (guidance.length() > 0) BNTTSPlayer.playTTSText("开始导航，" + guidance, 0);
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public void onConfigurationChanged(Configuration config) {
    }

    public void onBackPressed() {
        running = false;
        BNTTSPlayer.stopTTS();
        if (listener != null) listener.onNaviQuit();
    }

    public void resetMapLevelDefaultTop(boolean animate) {
    }

    public void updateCompassLocation(android.content.Context context) {
    }
}
