/*
 * Click handler that passes every click to TopicDetailOld.inviteFriends, ignoring which view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicDetailOldInviteClickListener implements View.OnClickListener {
  TopicDetailOldInviteClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.inviteFriends();
  }

  private final TopicDetailOld topicDetail;
}
