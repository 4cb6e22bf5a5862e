/*
 * Starts FundActivity from the fragment's host activity on every click. It sends no extras and,
 * unlike the listeners that guard on ConnectivityUtils, performs no network check.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class AppMainFundClickListener
    implements android.view.View.OnClickListener
{

	AppMainFundClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.fragment.getActivity(), com.evtabex.bicycle.ui.FundActivity.class);
        fragment.startActivity(intent);
    }

    final AppMainFragment fragment;
}
