/*
 * Opens NearbyUserActivity with category "user" when a network is available. Otherwise it shows a
 * no-network toast and does not navigate.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class NearbyUserClickListener
    implements android.view.View.OnClickListener
{

    NearbyUserClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
           //跳转到附近的人界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.NearbyUserActivity.class);
            // NearbyGroupClickListener opens this same activity with "group".
            // AddFriendClickListener sends this same "user" value to AddContact instead.
            intent.putExtra("category", "user");
            fragment.startActivity(intent);
        }
        else{
            GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法查看附近的人", true); 
        }
    }

    final AppMainFragment fragment;
}
