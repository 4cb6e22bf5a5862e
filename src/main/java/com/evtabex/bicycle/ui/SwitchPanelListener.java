/*
 * Shows or hides the fragment's bottom smiley panel each time the switch button is tapped.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SwitchPanelListener implements View.OnClickListener {

    final FeedListFragment fragment;

    SwitchPanelListener(final FeedListFragment feedListFragment) {
        fragment = feedListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleBottomPanel();
    }
}
