/*
 * Opens MemberListActivity for the host topic, passing the topic's create time as the "topicID"
 * extra and its topic type as the "type" extra, and starts it from the host activity.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class TopicMembersClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  TopicMembersClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.host.getContext(), MemberListActivity.class);
    intent.putExtra("topicID", this.host.topic.getCreateTime());
    intent.putExtra("type", this.host.topic.getTopicType());
    this.host.activity.startActivity(intent);
  }
}
