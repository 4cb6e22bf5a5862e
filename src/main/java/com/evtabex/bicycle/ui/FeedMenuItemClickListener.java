package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * The clicked item's tag must be an Integer or the cast throws. The id is passed to
 * WorkoutDetail.handleMenuItem.
 */
final class FeedMenuItemClickListener implements View.OnClickListener {
    final FeedMenuClickListener menuListener;

    FeedMenuItemClickListener(FeedMenuClickListener feedMenuClickListener) {
        super();
        this.menuListener = feedMenuClickListener;
    }

    @Override
    public final void onClick(View v) {
        // Obtain the item
        int id = ((Integer) v.getTag()).intValue();

        // perform action
        menuListener.detail.handleMenuItem(id);
    }
}
