/*
 * Click listener that shows or hides FeedDetail's bottom panel through toggleBottomPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Toggles bottom panel visibility.
 */
final class FeedDetailButtonListener implements View.OnClickListener {
    final FeedDetail feedDetail;

    FeedDetailButtonListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void onClick(View view) {
        this.feedDetail.toggleBottomPanel();
    }
}
