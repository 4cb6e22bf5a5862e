package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;

final class MenuClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  MenuClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    // The popup offers two entries, in this order: select feed and write feed.
    ArrayList localArrayList = new ArrayList();
    Integer localInteger = Integer.valueOf(R.string.strMenuSelectFeed);
    localArrayList.add(localInteger);
    Integer localInteger1 = Integer.valueOf(R.string.strMenuWriteFeed);
    localArrayList.add(localInteger1);
    View localView = paramView;
    // The popup is anchored to the btn_icon child when the clicked view contains one, and to the
    // clicked view otherwise.
    if (paramView.findViewById(R.id.btn_icon) != null)
      localView = paramView.findViewById(R.id.btn_icon);
    PublishMenuItemClickListener localMenuItemClickListener = new PublishMenuItemClickListener(this);
    PopupMenuHelper.showPopupMenu(this.host.activity, localView, localArrayList, localMenuItemClickListener);
  }
}
