package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

/**
 * Opens the topic tapped in the host's route list through the host.
 */
final class TopicFeedClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  TopicFeedClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Topic localTopic = (Topic)this.host.routeListAdapter.getItem(paramInt);
    TopicDetailView.openTopic(this.host, localTopic);
  }
}
