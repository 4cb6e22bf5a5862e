/*
 * Opens JifenShop when a network is available. Otherwise it shows a no-network toast and starts
 * nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class JifenShopClickListener
    implements android.view.View.OnClickListener
{

    JifenShopClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())){
            //跳转到积分商城界面
            Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.JifenShop.class);
            // The mode extra is the fixed int 0 for every launch from this listener.
            intent.putExtra("mode", 0);
            fragment.startActivity(intent);
        }
        else{
        	GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法使用积分商城", true); 
        }
    }

    final AppMainFragment fragment;
}
