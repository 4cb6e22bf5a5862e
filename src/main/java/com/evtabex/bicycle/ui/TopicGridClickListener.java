/*
 * Opens the Topic at the tapped position of the host's goodsListAdapter through
 * TopicDetailView.openTopic; every item there must be a Topic for the cast to succeed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

final class TopicGridClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  TopicGridClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    Topic topic = (Topic)this.host.goodsListAdapter.getItem(position);
    TopicDetailView.openTopic(this.host, topic);
  }
}
