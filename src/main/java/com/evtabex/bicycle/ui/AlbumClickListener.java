/*
 * Opens TopicListActivity with type 10 on every click. Unlike the network-guarded listeners, it
 * does not test connectivity first. AppMainFragment sets its entry to GONE.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class AlbumClickListener
    implements android.view.View.OnClickListener
{

    AlbumClickListener(AppMainFragment appMainFragment)
    {
        this.fragment = appMainFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.fragment.getActivity(), com.evtabex.bicycle.ui.TopicListActivity.class);
        intent.putExtra("type", 10);
        fragment.startActivity(intent);
    }

    final AppMainFragment fragment;
}
