/*
 * Hands a found location to the page. run looks up the city name through the Geocoder, which can
 * block, so it is started on its own thread; the result reaches the page through evaluateJs.
 */
package app.tasks;

import android.location.Location;

import id.seltavex.app.MainActivity;

import org.json.JSONObject;

public final class LocationResultTask implements Runnable {
    public final MainActivity activity;
    public final int mode;
    public final Location location;

    public LocationResultTask(MainActivity activity, int mode, Location location) {
        this.activity = activity;
        this.mode = mode;
        this.location = location;
    }

    @Override
    public final void run() {
        try {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            JSONObject result = new JSONObject();
            result.put("ok", true);
            result.put("lat", latitude);
            result.put("lng", longitude);
            result.put("accuracy", (double) location.getAccuracy());
            result.put("city", activity.resolveCityName(latitude, longitude));
            activity.evaluateJs(result);
        } catch (Throwable ignored) {
        }
    }
}
