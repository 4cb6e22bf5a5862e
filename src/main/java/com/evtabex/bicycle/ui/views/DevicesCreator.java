package com.evtabex.bicycle.ui.views;

import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Footprint item click: the item's tag is the id of its topic, which is opened in TopicDetail.
 */
final class DevicesCreator implements View.OnClickListener {
  final FootprintsView view;

  DevicesCreator(FootprintsView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    GraphUiHelper.openTopicDetail(view.getContext(), Long.parseLong((String) v.getTag()));
  }
}
