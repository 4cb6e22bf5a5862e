/*
 * Forwards every click on its view to the host's applyJoin, without looking at which view was
 * clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicJoinClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  TopicJoinClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    this.host.applyJoin();
  }
}
