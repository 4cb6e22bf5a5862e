/*
 * Calls TopicDetailView.applyJoin only while the topic is not yet joined, so clicks after joining
 * do nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelReplyClickListener implements View.OnClickListener {
  TravelReplyClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  @Override public void onClick(View v) {
    if (!this.topicDetailView.topic.isJoined()) {
      this.topicDetailView.applyJoin();
    }
  }

  private final TopicDetailView topicDetailView;
}
