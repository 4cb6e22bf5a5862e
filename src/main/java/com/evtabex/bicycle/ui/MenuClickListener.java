/*
 * Shows a two-entry popup menu from the host activity when the view is clicked, and hands the
 * chosen entry to PublishMenuItemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;

final class MenuClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  MenuClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onClick(View view)
  {
    ArrayList menuItems = new ArrayList();
    menuItems.add(Integer.valueOf(R.string.strMenuSelectFeed));
    menuItems.add(Integer.valueOf(R.string.strMenuWriteFeed));
    View anchor = view;
    // The popup anchors to the clicked view's btn_icon child when it has one, and otherwise to the
    // clicked view itself.
    if (view.findViewById(R.id.btn_icon) != null)
      anchor = view.findViewById(R.id.btn_icon);
    PopupMenuHelper.showPopupMenu(this.host.activity, anchor, menuItems, new PublishMenuItemClickListener(this));
  }
}
