/*
 * Click handler that calls TopicDetailView.changeTopicSetting on every click, whatever view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelMenuClickListener implements View.OnClickListener {
  TravelMenuClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  @Override public void onClick(View v) {
    this.topicDetailView.changeTopicSetting();
  }

  private final TopicDetailView topicDetailView;
}
