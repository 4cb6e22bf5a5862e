package com.evtabex.bicycle.service;

/**
 * Interface to be implemented to use GpsLocator.
 */
public interface LocationCallback {
   
   /**
    * Callback for when the status changes.
    * @param message status code
    */
   void onStatusChanged(final int message);
   
   /**
    * Callback for when the active status of the GPS changes.
    * @param active true if active, false if not active
    */
   void onGpsActiveChanged(final boolean active);
   
   /**
    * Callback for when the location is ready to be read.
    */
   void onLocationReady();
}
