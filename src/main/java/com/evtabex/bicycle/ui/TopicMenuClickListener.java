/*
 * Click handler that calls TopicDetailOld.changeTopicSetting on every click, whatever view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicMenuClickListener implements View.OnClickListener {
  TopicMenuClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.changeTopicSetting();
  }

  private final TopicDetailOld topicDetail;
}
