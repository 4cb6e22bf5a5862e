// Stand-in for the Baidu SDK class MKSearch: answers each request on a worker thread from the request
// itself and the Places table, and hands the result to the listener on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKSearch {
    /** Error code of an answer that found nothing. */
    public static final int ERROR_RESULT_NOT_FOUND = 100;
    public static final int TYPE_POI_LIST = 11;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return manager != null && listener != null;
    }

    public void destory() {
        listener = null;
    }

    private void answer(final Runnable compute) {
        new Thread(compute, "MKSearch").start();
    }

    private void deliver(Runnable callback) {
        main.post(callback);
    }

    public int reverseGeocode(final GeoPoint point) {
        if (point == null) return -1;
        answer(new Runnable() {
            public void run() {
                String[] near = Places.nearest(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
                final MKAddrInfo info;
                if (near == null) {
                    info = null;
                } else {
                    info = new MKAddrInfo();
                    info.type = MKAddrInfo.MK_REVERSEGEOCODE;
                    info.geoPt = point;
                    info.strAddr = Places.info(near).address;
                    info.poiList = Places.within(point, 2000);
                }
                deliver(new Runnable() {
                    public void run() {
                        if (listener != null) listener.onGetAddrResult(info, info == null ? ERROR_RESULT_NOT_FOUND : 0);
                    }
                });
            }
        });
        return 0;
    }

    public int poiSearchInCity(final String city, final String key) {
        answer(new Runnable() {
            public void run() {
                ArrayList<MKPoiInfo> found = Places.search(city, key);
                final MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found);
                deliver(new Runnable() {
                    public void run() {
                        if (listener != null)
                            listener.onGetPoiResult(result, TYPE_POI_LIST, result == null ? ERROR_RESULT_NOT_FOUND : 0);
                    }
                });
            }
        });
        return 0;
    }

    /** A node with no point is looked up by name in the city; null when unknown. */
    private static GeoPoint locate(String city, MKPlanNode node) {
        if (node == null) return null;
        if (node.pt != null) return node.pt;
        ArrayList<MKPoiInfo> found = Places.search(city, node.name);
        return found.isEmpty() ? null : found.get(0).pt;
    }

    public int walkingSearch(final String startCity, final MKPlanNode start, final String endCity, final MKPlanNode end) {
        answer(new Runnable() {
            public void run() {
                GeoPoint a = locate(startCity, start), b = locate(endCity, end);
                final MKWalkingRouteResult result = a == null || b == null ? null
                        : new MKWalkingRouteResult(new MKRoutePlan(new MKRoute(start.name, a, end.name, b, "步行")));
                deliver(new Runnable() {
                    public void run() {
                        if (listener != null)
                            listener.onGetWalkingRouteResult(result, result == null ? ERROR_RESULT_NOT_FOUND : 0);
                    }
                });
            }
        });
        return 0;
    }

    public int drivingSearch(final String startCity, final MKPlanNode start, final String endCity, final MKPlanNode end) {
        answer(new Runnable() {
            public void run() {
                GeoPoint a = locate(startCity, start), b = locate(endCity, end);
                final MKDrivingRouteResult result = a == null || b == null ? null
                        : new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(start.name, a, end.name, b, "行驶")));
                deliver(new Runnable() {
                    public void run() {
                        if (listener != null)
                            listener.onGetDrivingRouteResult(result, result == null ? ERROR_RESULT_NOT_FOUND : 0);
                    }
                });
            }
        });
        return 0;
    }
}
