package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelFollowClickListener implements View.OnClickListener {
  TravelFollowClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  /**
   * Forwards the click to inviteMembers.
   */
  @Override public void onClick(View v) {
    this.topicDetailView.inviteMembers();
  }

  private final TopicDetailView topicDetailView;
}
