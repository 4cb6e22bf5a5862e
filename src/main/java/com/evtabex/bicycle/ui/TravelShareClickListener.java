package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelShareClickListener implements View.OnClickListener {
  TravelShareClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  /**
   * Forwards the click to joinTopic.
   */
  @Override public void onClick(View v) {
    this.topicDetailView.joinTopic();
  }

  private final TopicDetailView topicDetailView;
}
