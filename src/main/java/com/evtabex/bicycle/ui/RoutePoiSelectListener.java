/*
 * Links RouteManager's bubble callback to the route screen: each tapped point goes to
 * ManualWorkoutRouteActivity.showPoiDetail with the activity given at construction.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.PointOfInterest;

final class RoutePoiSelectListener implements PoiTapListener
{
  RoutePoiSelectListener(final ManualWorkoutRouteActivity workoutRouteActivity)
  {
    this.routeActivity = workoutRouteActivity;
  }

  final ManualWorkoutRouteActivity routeActivity;

  @Override
  public final void onPoiTapped(final PointOfInterest poi)
  {
      ManualWorkoutRouteActivity.showPoiDetail(routeActivity, poi);
  }

}
