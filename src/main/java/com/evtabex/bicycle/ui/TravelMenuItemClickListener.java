/*
 * Handles a chosen item of the travel popup. The item view's tag must be an Integer string
 * resource id, which goes with the topic detail view to TopicDetailView.handleMenuItem.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TravelMenuItemClickListener implements View.OnClickListener {
  TravelMenuItemClickListener(TravelAddClickListener addListener) {
    this.addListener = addListener;
  }

  @Override public void onClick(View v) {
    int stringId = ((Integer) v.getTag()).intValue();
    TopicDetailView.handleMenuItem(this.addListener.topicDetailView, stringId);
  }

  private final TravelAddClickListener addListener;
}
