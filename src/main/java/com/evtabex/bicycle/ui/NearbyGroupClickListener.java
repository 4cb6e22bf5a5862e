/*
 * Opens NearbyUserActivity with category "group" when a network is available, and shows a
 * no-network toast otherwise.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class NearbyGroupClickListener
    implements android.view.View.OnClickListener
{

    NearbyGroupClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
             //跳转到附近的圈子界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.NearbyUserActivity.class);
            // NearbyUserClickListener opens the same activity with category "user". This string is
            // the only extra that differs between the two launches.
            intent.putExtra("category", "group");
            fragment.startActivity(intent);
        }
        else{
            GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法查看附近的圈子", true); 
        }
    }

    final AppMainFragment fragment;
}
