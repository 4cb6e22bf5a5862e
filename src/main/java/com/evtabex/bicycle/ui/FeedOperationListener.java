/*
 * Callback for FeedListView's adapter actions. A result is taken as the feed to comment on and
 * toggles the comment bar, and a finished action asks the list to refresh.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.service.Feed;

final class FeedOperationListener extends NoOpListener {
  FeedOperationListener(FeedListView feedListView) {
    this.feedListView = feedListView;
  }

  @Override public void onResult(Object result) {
    // Stored before the toggle, so the target feed changes even when this call hides the bar.
    this.feedListView.feed = (Feed) result;
    if (this.feedListView.inputBar != null && this.feedListView.inputBar.getVisibility() == View.GONE) {
      this.feedListView.inputBar.setVisibility(View.VISIBLE);
      InputMethodManager imm2 =
          (InputMethodManager) this.feedListView.getActivity()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
      // Focus comes first so that showSoftInput has a focused editor to attach the keyboard to.
      this.feedListView.inputEdit.requestFocus();
      imm2.showSoftInput(this.feedListView.inputEdit, 0);
    } else {
      if (this.feedListView.inputBar != null) {
        this.feedListView.inputBar.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onFinished() {
    this.feedListView.onRefreshComplete();
  }

  private final FeedListView feedListView;
}
