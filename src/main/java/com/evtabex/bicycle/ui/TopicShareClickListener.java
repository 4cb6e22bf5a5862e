/*
 * Click handler that calls TopicDetailOld.unobserveTopic on every click, whatever view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicShareClickListener implements View.OnClickListener {
  TopicShareClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.unobserveTopic();
  }

  private final TopicDetailOld topicDetail;
}
