/*
 * Opens ChallengesActivity with no extras when ConnectivityUtils reports a network for the
 * fragment's host activity. Otherwise it shows a no-network toast.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.challenges.ChallengesActivity;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class ChallengeClickListener
    implements android.view.View.OnClickListener
{

    ChallengeClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (ConnectivityUtils.isNetworkAvailable(this.fragment.getActivity())){
           //跳转到挑战界面
            Intent intent = new Intent(this.fragment.getActivity(), ChallengesActivity.class);
            fragment.startActivity(intent);
        }
        else{
        	// On this path no activity is started. The toast gives the user feedback in place of a
        	// silent no-op, using the same showToast call as the other guarded listeners.
        	GraphUiHelper.showToast
       	    (fragment.getActivity(), "当前没有网络,无法查看挑战活动", true); 
        }
    }

    final AppMainFragment fragment;
}
