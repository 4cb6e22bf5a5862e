package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards the click to inviteFriends.
 */
final class TopicRefreshClickListener2 implements View.OnClickListener {
  TopicRefreshClickListener2(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.inviteFriends();
  }

  private final TopicDetailOld topicDetail;
}
