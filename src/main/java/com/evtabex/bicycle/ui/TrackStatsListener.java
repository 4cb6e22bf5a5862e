/*
 * Callback interface for four track updates: speed and altitude as floats, elapsed time as a long,
 * and each Trackpoint as it is added.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Trackpoint;

public abstract interface TrackStatsListener
{
  public abstract void onSpeedChanged(float paramFloat);

  public abstract void onElapsedTime(long paramLong);

  public abstract void onTrackpointAdded(Trackpoint paramTrackpoint);

  public abstract void onAltitudeChanged(float paramFloat);
}
