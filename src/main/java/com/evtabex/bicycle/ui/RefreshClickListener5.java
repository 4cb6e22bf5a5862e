package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that asks the list activity to reload its media.
 */
final class RefreshClickListener5 implements View.OnClickListener {
    final MediaListActivity activity;

    RefreshClickListener5(MediaListActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        this.activity.reloadMedia();
    }

}
