/*
 * Click handler bound to one TopicDetailView. Unlike the reply handler, it does not check whether
 * the topic is already joined.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelShareClickListener implements View.OnClickListener {
  TravelShareClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  /**
   * Forwards the click to applyJoin.
   */
  @Override public void onClick(View v) {
    this.topicDetailView.applyJoin();
  }

  private final TopicDetailView topicDetailView;
}
