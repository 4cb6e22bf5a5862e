package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PoiClickListener
  implements View.OnClickListener
{
  final Profile profile;

  PoiClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Each clicked view must carry its PointOfInterest as its tag.
    PointOfInterest localPointOfInterest = (PointOfInterest)paramView.getTag();
    // A positive server id opens the workout detail. Zero or a negative id opens FeedDetail with
    // the object itself.
    if (localPointOfInterest.getServerId() > 0L)
    {
      GraphUiHelper.openWorkoutDetail(this.profile, localPointOfInterest.getServerId());
      return;
    }
    Intent localIntent = new Intent(this.profile, FeedDetail.class);
    localIntent.putExtra("poi", localPointOfInterest);
    this.profile.startActivity(localIntent);
  }
}
