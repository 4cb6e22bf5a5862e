/*
 * Click handler that calls TopicDetailOld.observeTopic on every click, whatever view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicMoreClickListener implements View.OnClickListener {
  TopicMoreClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.observeTopic();
  }

  private final TopicDetailOld topicDetail;
}
