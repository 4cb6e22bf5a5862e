/*
 * Runnable that shows a cancelable progress message with no cancel listener. RoutePlanTask and
 * ShowNaviErrorTask each dismiss it.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;

final class StartNaviTask implements Runnable{
	
	private final Activity activity;
	final RouteEngineInitListener owner;
	
    
    StartNaviTask(RouteEngineInitListener routeengineinitlistener, Activity activity1)
    {
        super();
        owner = routeengineinitlistener;
        activity = activity1;
    }
    
    public final void run()
    {
        GraphUiHelper.showCancelableProgress(activity, "正在起动导航...", null);
    }

}
