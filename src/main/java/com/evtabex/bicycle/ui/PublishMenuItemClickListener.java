package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Handles a choice from MenuClickListener's popup.
 */
final class PublishMenuItemClickListener
  implements View.OnClickListener
{
  final MenuClickListener owner;

  PublishMenuItemClickListener(MenuClickListener paramMenuClickListener)
  {
    this.owner = paramMenuClickListener;
  }

  public final void onClick(View paramView)
  {
    // The chosen menu entry's tag must be an Integer. It is passed straight to the host's
    // handleMenuItem.
    int i = ((Integer)paramView.getTag()).intValue();
    TopicDetailView.handleMenuItem(this.owner.host, i);
  }
}
