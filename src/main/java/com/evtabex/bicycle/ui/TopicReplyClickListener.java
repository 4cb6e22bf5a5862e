/*
 * Calls TopicDetailOld.applyJoinTopic only while the topic is not yet joined, so clicks after
 * joining do nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicReplyClickListener implements View.OnClickListener {
  TopicReplyClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    if (!this.topicDetail.topic.isJoined()) {
      this.topicDetail.applyJoinTopic();
    }
  }

  private final TopicDetailOld topicDetail;
}
