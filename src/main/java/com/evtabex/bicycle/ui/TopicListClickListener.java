/*
 * Casts the item tapped in the host's albumAdapter to Topic and opens it through
 * TopicDetailView.openTopic, so that adapter must hold only Topic items.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

final class TopicListClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  TopicListClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    Topic topic = (Topic)this.host.albumAdapter.getItem(position);
    TopicDetailView.openTopic(this.host, topic);
  }
}
