/*
 * Runnable that closes the progress display and then starts Baidu navigation between two named
 * points through GraphUiHelper.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class RoutePlanTask implements Runnable{
	
	private final Activity activity;
	private final GeoPoint endPoint;
	private final String endName;
	private final String routeExtra;
	private final GeoPoint startPoint;
	private final String startName;
	final RouteEngineInitListener owner;
	
	/**
	 * Every argument is captured here for later use in run: s becomes startName, s1 becomes
	 * endName, and s2 becomes routeExtra.
	 */
	RoutePlanTask(RouteEngineInitListener routeengineinitlistener, Activity activity1, GeoPoint startpoint, String s, GeoPoint endpoint,
            String s1, String s2) {
        owner = routeengineinitlistener;
        activity = activity1;
        startPoint = startpoint;
        startName = s;
        endPoint = endpoint;
        endName = s1;
        routeExtra = s2;
    }
	
	public final void run()
    {
        GraphUiHelper.dismissProgress();
        GraphUiHelper.startBaiduNavigation(activity, startPoint, startName, endPoint, endName, routeExtra);
    }

}
