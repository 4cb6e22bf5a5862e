package com.evtabex.bicycle.service;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * Drives GPS updates and a delayed Network provider fallback. Status: 0 when the GPS provider is
 * missing, disabled or rejected, 1 when there is no fix, 2 when there is a fix.
 */
public final class GpsLocator {
   /**LocationListener for use with the GPS LocationProvider.*/
   private LocationListener gpsListener;
   private boolean paused = false;
   
   /**LocationListener for use with the Network LocationProvider.*/
   LocationListener networkListener;
   /**The callback object which will be messaged of all location updates.*/
   LocationCallback callback;
   /**Handler used to post the delayed Network provider request.*/
   Handler handler = new Handler();
   /**The LocationManager for this Context.*/
   LocationManager locationManager;
   /**GpsStatusListener which receives GPS related updates.*/
   private GpsStatusListener statusListener;
   /**Whether a GPS fix has been received recently.*/
   boolean gpsFixed = false;
   /**The timestamp (milliseconds) of last GPS fix.*/
   long lastFixTime;
   /**The current provider status code.*/
   int status;
   /**A runnable to post to the handler for delayed Network provider activation.*/
   Runnable networkFallback = new NetworkFallback(this);
   

   /**
    * Create the LocationManager and register the GPS listeners.
    * @param setCallback object passed in as callback, also used as the Context
    */
   public GpsLocator(final LocationCallback setCallback) {
      this.callback = setCallback;

      status = 1;

      // The callback must also be a Context, or this cast throws ClassCastException.
      this.locationManager = (LocationManager)(((Context) callback).getSystemService(
            Context.LOCATION_SERVICE));

      /** Unregister any previously registered listeners. */
      stopUpdates();

      if (this.locationManager == null) {

         checkStatus();
      } else  {

         if (this.locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {

            status = 0;
         }

         try {
            if (!this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

               Log.w("GPSInterface", "GPS provider disabled by user");
               status = 0;
               if (paused) {

               }
            }

            this.gpsListener = new GpsLocationListener(this);

            this.statusListener = new GpsStatusListener(this);

            try {
               SportType sport = new SportType(AppSettings.getDefaultSport());
               int minIntervalTime = sport.getMinGoal();

               final boolean lowPower = AppSettings.isLowPowerMode();
               // Low power mode uses getMaxGoal as the minimum time in ms between GPS updates;
               // otherwise getDefaultGoal is used. The minimum distance of 0 leaves time as the
               // only throttle.
               if (lowPower) {

                  minIntervalTime = sport.getMaxGoal();
               } else {

                  minIntervalTime = sport.getDefaultGoal();
               }

               this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
                     minIntervalTime, 0, this.gpsListener);

               // Registered after GPS updates so the satellite events can compare against
               // lastFixTime.
               this.locationManager.addGpsStatusListener(statusListener);

            } catch (final Exception e) {

               // Registration failures mark GPS as unusable; the status is still checked below.
               status = 0;
            }

            checkStatus();

         } catch (final IllegalArgumentException e) {

            status = 0;
         }
      }
   }

   /**
    * Check the current status of GPS. No status message is shown.
    */
   final void checkStatus() {
      
      switch (status) {
      case 0:
         break;
      case 1:
         break;
      case 2:
         break;
      default:

         break;
      }
   }

   /**
    * Passes the status code to the callback.
    * @param message status code to pass
    */
   final void notifyStatus(final int message) {
      callback.onStatusChanged(message);
   }

   /**
    * Unregister the location listeners.
    */
   final void stopUpdates() {
      // Each listener is nulled after removal, so repeated calls are harmless. Only removing the
      // GPS listener resets the status to 1 and notifies. An IllegalArgumentException skips the
      // removals after it.
      try {
         if (this.networkListener != null) {

            this.locationManager.removeUpdates(networkListener);
            this.networkListener = null;
         }

         if (this.statusListener != null) {

            this.locationManager.removeGpsStatusListener(statusListener);
            statusListener = null;
         }

         if (this.gpsListener != null) {

            this.locationManager.removeUpdates(gpsListener);
            gpsListener = null;
            
            status = 1;
            notifyStatus(1);
         }
      } catch (final IllegalArgumentException e) {
         e.printStackTrace();
      }

   }

   /**
    * Passes a status code derived from the current provider status to the callback:
    * 2 stays 2, 1 becomes 3 and any other status becomes 1.
    */
   public final void switchProvider() {

      try {
         int newStatus = status == 1 ? 3 : 1;

         notifyStatus(status != 2 ? newStatus : 2);
      } catch (NullPointerException e) {
         e.toString();
      }
   }
}
