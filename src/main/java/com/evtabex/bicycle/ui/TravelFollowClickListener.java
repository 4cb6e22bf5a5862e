/*
 * Click handler bound to one TopicDetailView. The clicked view itself is never read.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelFollowClickListener implements View.OnClickListener {
  TravelFollowClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  /**
   * Forwards the click to inviteContacts.
   */
  @Override public void onClick(View v) {
    this.topicDetailView.inviteContacts();
  }

  private final TopicDetailView topicDetailView;
}
