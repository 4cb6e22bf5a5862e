/*
 * Tab header click handler; it asks the media list activity to select the page index fixed at
 * construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PagedClickListener implements View.OnClickListener {
    final MediaListActivity activity;
    private final int position;

    PagedClickListener(MediaListActivity a, int pos) {
        this.activity = a;
        this.position = pos;
    }

    public final void onClick(View v) {
        MediaListActivity.selectPage(this.activity, this.position);
    }

}
