/*
 * Starts FeedListActivity with a type extra read from the static AppSettings.feedType when the
 * click happens. A change to that setting therefore applies to the next click without rebuilding
 * the listener.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class FeedClickListener
    implements android.view.View.OnClickListener
{

    FeedClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), com.evtabex.bicycle.ui.FeedListActivity.class);
        intent.putExtra("type", AppSettings.feedType);
        fragment.startActivity(intent);
    }

    final AppMainFragment fragment;
}
