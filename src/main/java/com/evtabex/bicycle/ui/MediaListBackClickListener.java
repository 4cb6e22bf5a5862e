/*
 * Back button of the media list screen; a click behaves like the system back key by calling
 * onBackPressed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MediaListBackClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    MediaListBackClickListener(MediaListActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

}
