package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the member list for the host's topic when the members view is clicked.
 */
final class TopicMembersClickListener
  implements View.OnClickListener
{
  final TopicDetailView host;

  TopicMembersClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.host.getContext(), MemberListActivity.class);
    // The topic's create time is what goes into the "topicID" extra, so the member list receives
    // that value as its ID.
    localIntent.putExtra("topicID", this.host.topic.getCreateTime());
    localIntent.putExtra("type", this.host.topic.getTopicType());
    this.host.activity.startActivity(localIntent);
  }
}
