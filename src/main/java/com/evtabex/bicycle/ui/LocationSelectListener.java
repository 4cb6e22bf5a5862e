/*
 * Callback for a chosen GeoLocation, implemented by CarpoolProfileListener.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.GeoLocation;

  public interface LocationSelectListener {
     void onLocationSelected(GeoLocation location);
}
