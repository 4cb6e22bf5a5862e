// Stand-in for the Baidu navi SDK class BaiduNaviManager: the engine starts at once (reported to the
// listeners on the main thread) and a launch hands the route's ends to the navigator page as a Bundle.
package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle config);

        void onJumpToDownloader();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean engineReady;
    private Context context;
    private MapGLSurfaceView mapView;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    /** The context the engine was started with (the TTS player speaks through it). */
    public static Context getContext() {
        return INSTANCE.context;
    }

    public void initEngine(Activity activity, String sdcardDir, final BNaviEngineManager.NaviEngineInitListener listener,
            String key, final BNKeyVerifyListener verifyListener) {
        if (activity != null) context = activity.getApplicationContext();
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.engineInitStart();
                engineReady = true;
                if (verifyListener != null) verifyListener.onVerifySucc();
                if (listener != null) listener.engineInitSuccess();
            }
        });
    }

    public void uninitEngine(Context context) {
        engineReady = false;
    }

    public boolean checkEngineStatus(Context context) {
        return engineReady;
    }

    public void launchNavigator(Activity activity, double startLat, double startLon, String startName,
            double endLat, double endLon, String endName, int calcMode, boolean realNavi, int strategy,
            final OnStartNavigationListener listener) {
        if (!engineReady) {
            main.post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onJumpToDownloader();
                }
            });
            return;
        }
        final Bundle config = new Bundle();
        config.putDouble(BNavConfig.KEY_START_LAT, startLat);
        config.putDouble(BNavConfig.KEY_START_LON, startLon);
        config.putString(BNavConfig.KEY_START_NAME, startName);
        config.putDouble(BNavConfig.KEY_END_LAT, endLat);
        config.putDouble(BNavConfig.KEY_END_LON, endLon);
        config.putString(BNavConfig.KEY_END_NAME, endName);
        config.putInt(BNavConfig.KEY_CALC_MODE, calcMode);
        config.putInt(BNavConfig.KEY_ROUTEGUIDE_VIEW_MODE,
                realNavi ? BNavConfig.NE_VIEW_MODE_REAL : BNavConfig.NE_VIEW_MODE_DEMO);
        config.putInt(BNavConfig.KEY_STRATEGY, strategy);
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onJumpToNavigator(config);
            }
        });
    }

    public MapGLSurfaceView createNMapView(Activity activity) {
        if (mapView == null) mapView = new MapGLSurfaceView(activity);
        return mapView;
    }

    public void destroyNMapView() {
        mapView = null;
    }
}
