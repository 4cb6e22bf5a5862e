/*
 * Click listener that finishes the ManualWorkoutRouteActivity it was built with, closing that
 * screen when its view is tapped.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CloseRouteClickListener implements View.OnClickListener
{
  CloseRouteClickListener(final ManualWorkoutRouteActivity workoutRouteActivity)
  {
    this.routeActivity = workoutRouteActivity;
  }

  final ManualWorkoutRouteActivity routeActivity;

  @Override
  public final void onClick(final View v)
  {
      routeActivity.finish();
  }

}
