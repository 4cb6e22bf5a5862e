package com.evtabex.bicycle.service;

import android.location.LocationManager;

import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * Network location provider fallback.
 */
final class NetworkFallback implements Runnable {
   /**The outer instance of GpsLocator for member access.**/
   final GpsLocator owner;
   /**
    * Create a new NetworkFallback.
    * @param instance the instance of GpsLocator being constructed
    */
   NetworkFallback(final GpsLocator instance) {
      owner = instance;
   }
   
   /**
    * Activate the Network (cellular location) provider if
    * the gps failed to get a fix.
    */
   @Override
   public void run() {
      final GpsLocator outer = owner;

      // Registers only when no network listener is active, so repeated posts never stack
      // registrations.
      if (outer.networkListener == null) {

         outer.networkListener = new NetworkLocationListener(outer);

         try {

            final boolean lowPower = AppSettings.isLowPowerMode();
            // Low power allows at most one update per 180000 ms (3 minutes). Otherwise minTime 0
            // takes updates as often as the provider sends them.
            if (lowPower) {

               outer.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
                     180000L, 0, 
                     outer.networkListener);
            } else {

               outer.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
                     0L, 0, outer.networkListener);
            }
         } catch (IllegalArgumentException e) {

            // Cleared so a later run can try to register again.
            outer.networkListener = null;
         }
      }
   }
}
