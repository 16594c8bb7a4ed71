/*
 * Delivers a single location fix: on the first update it unregisters itself from the
 * LocationManager and then passes the location to its LocationInsetsListener.
 */
package app.bridge;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public final class OneShotLocationListener implements LocationListener {
   public final LocationManager locationManager;
   public final LocationInsetsListener callback;

   public OneShotLocationListener(LocationManager locationManager, LocationInsetsListener callback) {
      this.locationManager = locationManager;
      this.callback = callback;
   }

   @Override
   public final void onLocationChanged(Location location) {
      try {
         // Unregistering happens first so that no further updates arrive; a failure here is
         // ignored so the callback still runs.
         this.locationManager.removeUpdates(this);
      } catch (Throwable e) {
      }

      this.callback.onLocationFound(location);
   }

   @Override
   public final void onProviderDisabled(String provider) {
   }

   @Override
   public final void onProviderEnabled(String provider) {
   }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
