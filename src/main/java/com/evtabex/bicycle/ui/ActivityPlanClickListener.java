/*
 * When a network is available, opens TopicListActivity from the main fragment with type, title and
 * canCreate extras. Otherwise it shows a no-network toast and starts nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class ActivityPlanClickListener
    implements android.view.View.OnClickListener
{

    ActivityPlanClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
            //跳转到活动界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.TopicListActivity.class);
            // The type value 2 is passed through unchanged. It is the only listener here that also
            // sends a title extra.
            intent.putExtra("type", 2);
            intent.putExtra("title", "活动计划");
            intent.putExtra("canCreate", 1);
            fragment.startActivity(intent);
        }
        else{
        	GraphUiHelper.showToast
     	    (fragment.getActivity(), "当前没有网络,无法查看活动计划", true); 
        }
    }

    final AppMainFragment fragment;
}
