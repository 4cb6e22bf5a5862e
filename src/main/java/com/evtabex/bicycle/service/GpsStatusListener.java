package com.evtabex.bicycle.service;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Implementation of android.location.GpsStatus.Listener.
 * When the GPS fix is lost the Network provider is activated after a delay;
 * when a fix is regained the Network provider is removed again.
 */
final class GpsStatusListener implements GpsStatus.Listener {
   /**Number of satellites used to signify a fix.*/
   private static final int GPS_FIX_SATS = 5;
   
   /**Active GPS threshold. If a fix hasn't been recorded within 
    * this number of milliseconds, GPS status is displayed as inactive.*/
   private static final int ACTIVE_GPS_TIME_THRESHOLD = 3000;
   
   /**The outer instance of GpsLocator for member access.**/
   final GpsLocator owner;
   
   /**
    * Creates a status listener for the given GpsLocator.
    * @param instance the outer instance being created
    */
   GpsStatusListener(final GpsLocator instance) {
      owner = instance;
   }
   
   /**
    * Handle status updates from the GPS LocationProvider.
    */
   @Override
   public void onGpsStatusChanged(final int event) {
      
       // The previous state is kept so that only fix transitions trigger the provider switch
       // below.
       final boolean wasFixed = owner.gpsFixed;
      if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
         //Determine if a GPS fix has been received recently.
         owner.gpsFixed = (System.currentTimeMillis() -
               owner.lastFixTime) < ACTIVE_GPS_TIME_THRESHOLD;
         
         if (owner.gpsFixed) {
            owner.status = 2;
            final GpsStatus gpsStatus = owner.locationManager.getGpsStatus(null);
            int satsInFix = 0;
            for (GpsSatellite sat : gpsStatus.getSatellites()) {
               if (sat.usedInFix()) {
                  satsInFix++;
               }
            }
            // A fix using fewer than 5 satellites is reported as 6 instead of 2.
            if (satsInFix < GPS_FIX_SATS) {
               owner.notifyStatus(6);
            } else {
               owner.notifyStatus(2);
            }
         } else {
            
         owner.status = 1;
         }
         
         // On a lost fix, the Network fallback is scheduled after gpsTimeout seconds. On a
         // regained fix, the pending fallback is cancelled and any network listener removed.
         if (owner.gpsFixed != wasFixed) {
            
            owner.switchProvider();
            
            if (owner.status == 1) {
               owner.handler.postDelayed(
                     owner.networkFallback, GraphUiHelper.gpsTimeout * 1000);
               owner.callback.onGpsActiveChanged(false);
            } else if (owner.status == 2) {
               owner.handler.removeCallbacks(owner.networkFallback);
               if (owner.networkListener != null) {
                  owner.locationManager.removeUpdates(owner.networkListener);
                  owner.networkListener = null;
               }
               owner.callback.onGpsActiveChanged(true);
            }
         }
      }
      // The first fix sets status 2 without counting satellites. It does not touch the fallback or
      // onGpsActiveChanged.
      if (event == GpsStatus.GPS_EVENT_FIRST_FIX) {
         owner.gpsFixed = true;
         owner.status = 2;
         owner.switchProvider();
      }
   }
}
