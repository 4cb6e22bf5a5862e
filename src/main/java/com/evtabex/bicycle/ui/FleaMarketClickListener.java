/*
 * Opens FleaMarket when a network is available and otherwise shows a no-network toast. It sends no
 * extras.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class FleaMarketClickListener
    implements android.view.View.OnClickListener
{

    FleaMarketClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Connectivity is checked at click time against the fragment's host activity, so the
        // branch reflects the network state at the moment of the tap.
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
           //跳转到二手装备界面
            Intent intent = new Intent(fragment.getActivity(), FleaMarket.class);
            fragment.startActivity(intent);
        }
        else{
            GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法查看二手装备", true); 
        }
    }
    final AppMainFragment fragment;
}
