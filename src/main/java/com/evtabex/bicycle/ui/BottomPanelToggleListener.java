/*
 * Flips FeedListView's bottom panel on each click. Any state other than VISIBLE, including
 * INVISIBLE, makes it visible, and VISIBLE makes it gone.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class BottomPanelToggleListener implements View.OnClickListener {
  BottomPanelToggleListener(FeedListView feedListView) {
    this.feedListView = feedListView;
  }

  @Override public void onClick(View v) {
    if (this.feedListView.bottomPanel.getVisibility() == View.VISIBLE) {
      this.feedListView.bottomPanel.setVisibility(View.GONE);
    } else {
      this.feedListView.bottomPanel.setVisibility(View.VISIBLE);
    }
  }

  private final FeedListView feedListView;
}
