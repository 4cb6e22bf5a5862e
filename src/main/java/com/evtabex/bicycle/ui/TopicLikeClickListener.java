/*
 * Click handler that calls TopicDetailOld.shareTopic2Friend on every click, whatever view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicLikeClickListener implements View.OnClickListener {
  TopicLikeClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.shareTopic2Friend();
  }

  private final TopicDetailOld topicDetail;
}
