/*
 * Click handler that calls TopicDetailOld.invitePersons on every click, whatever view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicFollowClickListener implements View.OnClickListener {
  TopicFollowClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.invitePersons();
  }

  private final TopicDetailOld topicDetail;
}
