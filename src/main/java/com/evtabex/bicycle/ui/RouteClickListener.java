/*
 * Opens TopicListActivity with type 3 and canCreate 1 when a network is available. With no network
 * it shows a toast and starts nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class RouteClickListener
    implements android.view.View.OnClickListener
{

    RouteClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
            //跳转到线路界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.TopicListActivity.class);
            // Sends the same extras as the location and travel-note listeners, differing only in
            // the type value. Unlike ActivityPlanClickListener, it sends no title.
            intent.putExtra("type", 3);
            intent.putExtra("canCreate", 1);
            fragment.startActivity(intent);
        }
        else{
        	GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法查看附近的线路", true); 
        }
    }

    final AppMainFragment fragment;
}
