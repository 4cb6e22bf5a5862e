/*
 * PoiTapListener whose callback body is empty, so a tapped point triggers no action.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.PointOfInterest;

final class EmptyPoiListener implements PoiTapListener {
   final PoiListActivity activity;

   EmptyPoiListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPoiTapped(PointOfInterest poi) {
   }
}
