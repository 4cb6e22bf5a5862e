/*
 * Click handler that calls TopicDetailView.observeTopic on every click, whatever view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelRefreshClickListener implements View.OnClickListener {
  TravelRefreshClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  @Override public void onClick(View v) {
    this.topicDetailView.observeTopic();
  }

  private final TopicDetailView topicDetailView;
}
