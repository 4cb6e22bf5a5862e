/*
 * Opens BNavigatorActivity when the Baidu navigation manager reports that it is ready, copying the
 * Bundle it supplies into the intent extras.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.evtabex.bicycle.ui.BNavigatorActivity;

final class NaviStartListener implements BaiduNaviManager.OnStartNavigationListener{
	
	private final Activity activity;
	
	NaviStartListener(Activity activity1)
    {
        super();
        activity = activity1;
    }

    /**
     * Left empty: the downloader callback has no effect here.
     */
    public final void onJumpToDownloader()
    {
    }

    public final void onJumpToNavigator(Bundle bundle)
    {
        Intent intent = new Intent(activity, BNavigatorActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);;
    }

	
}
