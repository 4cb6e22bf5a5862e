package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler of the confirm button: returns the picked media.
 */
final class MediaConfirmClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    MediaConfirmClickListener(MediaListActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        MediaListActivity.confirmSelection(this.activity);
    }

}
