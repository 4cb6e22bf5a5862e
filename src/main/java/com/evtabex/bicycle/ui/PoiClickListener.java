/*
 * Click handler that reads a PointOfInterest from the clicked view's tag. A positive server id
 * opens the workout detail for that id. Zero or a negative id opens FeedDetail, with the point
 * passed as the "poi" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PoiClickListener
  implements View.OnClickListener
{
  final Profile profile;

  PoiClickListener(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public final void onClick(View view)
  {
    PointOfInterest poi = (PointOfInterest)view.getTag();
    if (poi.getServerId() > 0L)
    {
      GraphUiHelper.openWorkoutDetail(this.profile, poi.getServerId());
      return;
    }
    Intent intent = new Intent(this.profile, FeedDetail.class);
    intent.putExtra("poi", poi);
    this.profile.startActivity(intent);
  }
}
