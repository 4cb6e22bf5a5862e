/*
 * Relays clicks on the summary's more area to TopicSummaryView.moreClickListener. The field is
 * read at click time, so a listener set later applies, and a null field drops the click.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SummaryMoreClickListener implements View.OnClickListener {
  SummaryMoreClickListener(TopicSummaryView summaryView) {
    this.summaryView = summaryView;
  }

  @Override public void onClick(View v) {
    if (this.summaryView.moreClickListener != null) {
      this.summaryView.moreClickListener.onClick(v);
    }
  }

  private final TopicSummaryView summaryView;
}
