/*
 * Click handler that calls TopicDetailView.shareTopic2Friend on every click, whatever view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelLikeClickListener implements View.OnClickListener {
  TravelLikeClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  @Override public void onClick(View v) {
    this.topicDetailView.shareTopic2Friend();
  }

  private final TopicDetailView topicDetailView;
}
