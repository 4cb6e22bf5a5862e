package com.evtabex.bicycle.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Implementation of android.location.LocationListener for use with
 * the Network LocationProvider.
 */
final class NetworkLocationListener implements LocationListener {
   
   /**The outer instance of GpsLocator for member access.**/
   final GpsLocator owner;
 
   /**
    * Creates a listener for the given GpsLocator.
    * @param instance the outer instance being created
    */
   NetworkLocationListener(final GpsLocator instance) {
      owner = instance;
   }
   
   /**
    * Notifies the callback when a location is received.
    */
   @Override
   public void onLocationChanged(final Location location) {
      // lastFixTime is not updated, so network locations never count as a GPS fix. A null callback
      // is ignored.
      location.hasAccuracy();
      
      try {
         owner.callback.onLocationReady();
      } catch (NullPointerException e) {
         e.toString();
      }
   }

   /** Ignored for network provider. */
   @Override
   public void onProviderDisabled(final String provider) {
   }
   
   /** Ignored for network provider. */
   @Override
   public void onProviderEnabled(final String provider) {
   }
   
   /** Ignored for network provider. */
   @Override
   public void onStatusChanged(final String provider, 
         final int status, final Bundle extras) {
   }

}
