/*
 * Callback that receives the point whose bubble button was tapped.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.PointOfInterest;

public abstract interface PoiTapListener
{
  public abstract void onPoiTapped(PointOfInterest poi);
}
