/*
 * Keeps TopicDetailOld's tabs in step with its ViewPager by passing each newly selected page index
 * to selectTab. Other page events are ignored.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

final class TopicDetailOldPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  TopicDetailOldPageChangeListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onPageSelected(int index) {
    this.topicDetail.selectTab(index);
  }

  private final TopicDetailOld topicDetail;
}
