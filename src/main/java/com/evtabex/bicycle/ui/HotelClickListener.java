/*
 * Opens TopicListActivity with type 14 on every click. There is no connectivity check and no
 * canCreate extra. AppMainFragment sets its entry to GONE.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class HotelClickListener
    implements android.view.View.OnClickListener
{

    HotelClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.fragment.getActivity(), com.evtabex.bicycle.ui.TopicListActivity.class);
        intent.putExtra("type", 14);
        fragment.startActivity(intent);
    }

    final AppMainFragment fragment;
}
