/*
 * Callback that TrafficInfoPointOverlay calls with the point a tap selected. Exceptions it throws
 * are swallowed by the overlay.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.PointOfInterest;

public interface PointOfInterestListener {
    void onPointSelected(PointOfInterest poi);
}
