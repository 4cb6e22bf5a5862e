/*
 * Reads the clicked view's tag as an Integer and hands it to TopicDetailView.handleMenuItem with
 * the host; any other tag type fails the cast.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TagClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  TagClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    TopicDetailView.handleMenuItem(this.host, i);
  }
}
