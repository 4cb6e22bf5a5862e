package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.PointOfInterest;

/**
 * Opens the feed detail for the waypoint tapped in the host's waypoint list.
 */
final class WaypointItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  WaypointItemClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The whole PointOfInterest goes into the intent under "poi", so it must be a type that Intent
    // extras accept.
    PointOfInterest localPointOfInterest = (PointOfInterest)this.host.waypointAdapter.getItem(paramInt);
    Intent localIntent = new Intent(this.host.getContext(), FeedDetail.class);
    localIntent.putExtra("poi", localPointOfInterest);
    this.host.activity.startActivity(localIntent);
  }
}
