/*
 * Bound to one tab key at construction. Each click passes that key and the TopicDetailOld to the
 * static TopicDetailOld.showTab.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicTabClickListener implements View.OnClickListener {
  TopicTabClickListener(TopicDetailOld topicDetail, String tabKey) {
    this.tabKey = tabKey;
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    TopicDetailOld.showTab(this.topicDetail, this.tabKey);
  }

  private final String tabKey;
  private final TopicDetailOld topicDetail;
}
