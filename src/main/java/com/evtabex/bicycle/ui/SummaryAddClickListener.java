/*
 * Relays clicks on the summary's add area to TopicSummaryView.addClickListener. The field is read
 * at click time, so a listener set later applies, and a null field drops the click.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SummaryAddClickListener implements View.OnClickListener {
  SummaryAddClickListener(TopicSummaryView summaryView) {
    this.summaryView = summaryView;
  }

  @Override public void onClick(View v) {
    if (this.summaryView.addClickListener != null) {
      this.summaryView.addClickListener.onClick(v);
    }
  }

  private final TopicSummaryView summaryView;
}
