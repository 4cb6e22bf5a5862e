/*
 * Interface with no methods; TrackFeedPointOverlay keeps one as tapListener.
 */
package com.evtabex.bicycle.ui;

public abstract interface OverlayTapListener
{
}
