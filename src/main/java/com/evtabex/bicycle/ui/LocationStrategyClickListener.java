/*
 * With a network, opens TopicListActivity with type 4 and canCreate 1; without one, shows a
 * no-network toast. Its entry is set GONE in AppMainFragment, so this fires only if that entry is
 * made visible.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class LocationStrategyClickListener
    implements android.view.View.OnClickListener
{

    LocationStrategyClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
            //跳转到位置攻略界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.TopicListActivity.class);
            intent.putExtra("type", 4);
            // Unlike AlbumClickListener, SnackClickListener and HotelClickListener, this sends
            // canCreate 1 alongside the type.
            intent.putExtra("canCreate", 1);
            fragment.startActivity(intent);
        }
        else{
        	GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法查看位置攻略", true); 
        }
    }

    final AppMainFragment fragment;
}
