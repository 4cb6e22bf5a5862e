package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Asks the host to join its topic when the view is clicked.
 */
final class ActionClickListener3
  implements View.OnClickListener
{
  final TopicDetailView host;

  ActionClickListener3(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    this.host.applyJoin();
  }
}
