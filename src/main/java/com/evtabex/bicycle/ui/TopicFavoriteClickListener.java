/*
 * Click handler that calls TopicDetailOld.deleteTopic on every click, whatever view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicFavoriteClickListener implements View.OnClickListener {
  TopicFavoriteClickListener(TopicDetailOld topicDetail) {
    this.topicDetail = topicDetail;
  }

  @Override public void onClick(View v) {
    this.topicDetail.deleteTopic();
  }

  private final TopicDetailOld topicDetail;
}
