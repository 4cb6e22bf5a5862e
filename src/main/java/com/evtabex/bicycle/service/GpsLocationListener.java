/*
 * Receives GPS provider callbacks on behalf of a GpsLocator. It writes fix times and status codes
 * straight into the locator's fields, then asks the locator to recheck its status or to report the
 * current status to its callback.
 */
package com.evtabex.bicycle.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Implementation of android.location.LocationListener for use with
 * the GPS LocationProvider.
 */
final class GpsLocationListener implements LocationListener {
   
   /**The outer instance of GpsLocator for member access.**/
   final GpsLocator owner;
   
   @Override
   public void onLocationChanged(final Location location) {
      location.hasAccuracy();
      // GpsStatusListener compares this time against its 3000 ms threshold to decide whether the
      // fix is still recent.
      owner.lastFixTime = System.currentTimeMillis();
      
      // A null callback, or any NullPointerException thrown inside the callback, is swallowed.
      try {
         owner.callback.onLocationReady();
      } catch (NullPointerException e) {
         e.toString();
      }
    }

   @Override
   public void onProviderDisabled(final String provider) {
      String message = "onProviderDisabled " + provider;
      
      owner.status = 0;
      owner.checkStatus();
   }

   @Override
   public void onProviderEnabled(final String provider) {
      String message = "onProviderEnabled " + provider;
      owner.status = 1;
      owner.checkStatus();
   }

   @Override
   public void onStatusChanged(final String provider, 
         final int status, final Bundle extras) {
      String message = "onStatusChanged for provider: " + provider;
      if (null != extras && extras.containsKey("satellites")) {
         int inview = extras.getInt("satellites");
         message = String.valueOf(inview);
         message += " satellites visible"; 
      }
      
      
      // The provider's code is stored as it is: 0 for out of service, 1 for temporarily
      // unavailable and 2 for available. switchProvider then reports 2 for available, 3 for
      // temporarily unavailable and 1 otherwise.
      owner.status = status;
      
      owner.switchProvider();
   }
   
   /**
    * Creates a listener for the given GpsLocator.
    * @param instance the outer instance being created
    */
   GpsLocationListener(final GpsLocator instance) {
      owner = instance;
   }
}
