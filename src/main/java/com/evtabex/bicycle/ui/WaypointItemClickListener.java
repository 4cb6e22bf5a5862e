/*
 * Opens FeedDetail for the point of interest tapped in the host's waypoint list. The
 * PointOfInterest object itself goes into the intent as the "poi" extra, so it must be a type that
 * Intent.putExtra accepts.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.PointOfInterest;

final class WaypointItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  WaypointItemClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    PointOfInterest poi = (PointOfInterest)this.host.waypointAdapter.getItem(position);
    Intent intent = new Intent(this.host.getContext(), FeedDetail.class);
    intent.putExtra("poi", poi);
    this.host.activity.startActivity(intent);
  }
}
