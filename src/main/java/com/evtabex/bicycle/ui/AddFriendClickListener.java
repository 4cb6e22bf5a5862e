/*
 * Starts AddContact with category "user" when the fragment's host activity reports a network.
 * Otherwise it shows a no-network toast instead of navigating.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class AddFriendClickListener
    implements android.view.View.OnClickListener
{

    AddFriendClickListener(AppMainFragment appMainFragment)
    {
        fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
           //跳转到查找添加好友界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.AddContact.class);
            // NearbyUserClickListener sends the same key and value, "user", but to
            // NearbyUserActivity instead of AddContact.
            intent.putExtra("category", "user");
            fragment.startActivity(intent);
        }
        else{
            GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法使用查找添加好友", true); 
        }
    }

    final AppMainFragment fragment;
}
