/*
 * Passes the Integer stored as the clicked view's tag to TopicDetailView.handleMenuItem for the
 * host; a view without an Integer tag fails the cast.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TagActionClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  TagActionClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    TopicDetailView.handleMenuItem(this.host, i);
  }
}
