/*
 * Runnable that closes the progress display and shows an error toast saying that navigation cannot
 * be used.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;

final class ShowNaviErrorTask implements Runnable{
	
	private final Activity activity;
    final RouteEngineInitListener owner;
	
    
    ShowNaviErrorTask(RouteEngineInitListener routeengineinitlistener, Activity activity1)
    {
        super();
        owner = routeengineinitlistener;
        activity = activity1;
    }

    public final void run()
    {
        GraphUiHelper.dismissProgress();
        GraphUiHelper.showToast(activity, "郁闷 !! 遇到问题了,导航无法使用：)", true);
    }
}
