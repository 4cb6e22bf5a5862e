/*
 * Opens a popup menu with two string-resource choices from the topic detail's add button. The
 * chosen item is handled by TravelMenuItemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class TravelAddClickListener implements View.OnClickListener {
  TravelAddClickListener(TopicDetailView topicDetailView) {
    this.topicDetailView = topicDetailView;
  }

  @Override public void onClick(View v) {
    List<Integer> choices = new ArrayList<Integer>();
    choices.add(Integer.valueOf(R.string.strMenuSelectTravle));
    choices.add(Integer.valueOf(R.string.strMenuWriteTravle));
    // The popup anchors to the btn_icon child when the clicked view has one, else to the clicked
    // view itself.
    View contextView = v.findViewById(R.id.btn_icon);
    if (contextView == null) {
      contextView = v;
    }
    PopupMenuHelper.showPopupMenu(this.topicDetailView.activity, contextView, choices,
        new TravelMenuItemClickListener(this));
  }

  /**
   * Package-private so TravelMenuItemClickListener can reach the detail view.
   */
  final TopicDetailView topicDetailView;
}
