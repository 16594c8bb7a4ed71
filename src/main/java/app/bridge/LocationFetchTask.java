/*
 * Runs a fallback location lookup: it reads each listed provider's last known location, keeps the
 * most accurate one and reports it, or reports failure to the page as JSON. The two constructors
 * set a mode. Mode 0 cancels outstanding CancellationSignals before looking, and mode 1 first
 * removes a OneShotLocationListener from the LocationManager. Both paths share one FlagState with
 * the LocationInsetsListener callback: they do nothing once done is set, and a found location goes
 * to the callback, which sets done itself. Any exception raised inside run is rethrown unchecked
 * through sneakyThrow.
 */
package app.bridge;

import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import id.seltavex.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class LocationFetchTask implements Runnable {
    /**
     * 0 when built by the constructor that takes the cancel signals first, 1 when built with a
     * OneShotLocationListener; run treats any value other than 0 as mode 1.
     */
    public final int mode;
    /**
     * Shared done flag; once it is true, run returns without touching providers or the page, so
     * only one outcome reaches the page.
     */
    public final Ref.BooleanRef locationState;
    public final LocationManager locationManager;
    // Mode 0: the provider names; mode 1: the location listener to remove.
    public final Object providers;
    // Mode 0: the signals to cancel; mode 1: the provider names.
    public final ArrayList cancelSignals;
    public final LocationInsetsListener callback;
    public final MainActivity activity;

    /**
     * Builds a mode 1 task, whose run stops updates to the given listener before falling back to
     * last known locations.
     */
    public LocationFetchTask(Ref.BooleanRef locationState, LocationManager locationManager, OneShotLocationListener locationListener, ArrayList providerNames, LocationInsetsListener callback, MainActivity activity) {
        this.mode = 1;
        this.locationState = locationState;
        this.locationManager = locationManager;
        this.providers = locationListener;
        this.cancelSignals = providerNames;
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            MainActivity activity = this.activity;
            LocationInsetsListener callback = this.callback;
            Object best = null;
            ArrayList cancelSignals = this.cancelSignals;
            Ref.BooleanRef locationState = this.locationState;
            Object providers = this.providers;
            LocationManager locationManager = this.locationManager;
            switch (this.mode) {
                case 0: {
                    // Returning when done is set keeps this fallback from sending a second result
                    // after the callback or an earlier failure has set the flag.
                    if (!locationState.element) {
                        // Pending requests are cancelled before cached fixes are read; a cancel
                        // that throws is ignored so the rest still run.
                        for (CancellationSignal signal : (ArrayList<CancellationSignal>) cancelSignals) {
                            try {
                                signal.cancel();
                            } catch (Throwable unused) {
                            }
                        }
                        ArrayList found = new ArrayList<>();
                        for (String provider : (ArrayList<String>) providers) {
                            Location lastKnown = null;
                            try {
                                // A provider that throws (for example a SecurityException without
                                // location permission, or an unknown provider name) or has no
                                // cached fix adds nothing to the list.
                                lastKnown = locationManager.getLastKnownLocation(provider);
                            } catch (Throwable unused) {
                            }
                            if (lastKnown != null) {
                                found.add(lastKnown);
                            }
                        }
                        // Pick the location with the smallest accuracy radius.
                        Iterator it = found.iterator();
                        // Linear minimum search. Float.compare with a strict > keeps the earlier
                        // location on ties, so accuracies 25, 10, 10 pick the first 10. A NaN
                        // accuracy compares greater than any number, so any real value replaces it
                        // and it never replaces one.
                        if (it.hasNext()) {
                            best = it.next();
                            if (it.hasNext()) {
                                float accuracy = ((Location) best).getAccuracy();
                                do {
                                    Object candidate = it.next();
                                    float candidateAccuracy = ((Location) candidate).getAccuracy();
                                    if (Float.compare(accuracy, candidateAccuracy) > 0) {
                                        best = candidate;
                                        accuracy = candidateAccuracy;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        Location location = (Location) best;
                        // When no provider yields a fix, done is set here without calling the
                        // callback, and the page gets {"ok":false,"code":3} through evaluateJs.
                        if (location != null) {
                            // onLocationFound sets done and starts the follow-up work, so this
                            // task does not set the flag on success.
                            callback.onLocationFound(location);
                        } else {
                            locationState.element = true;
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("ok", false);
                            jSONObject.put("code", 3);
                            activity.evaluateJs(jSONObject);
                        }
                    }
                    return;
                }
                default: {
                    OneShotLocationListener locationListener = (OneShotLocationListener) providers;
                    // Same guard as in mode 0: nothing runs after the shared flag is set.
                    if (!locationState.element) {
                        try {
                            // The one-shot listener is unregistered first so it stops receiving
                            // updates before this fallback reports; a failure to remove it is
                            // ignored.
                            locationManager.removeUpdates(locationListener);
                        } catch (Throwable unused) {
                        }
                        ArrayList found = new ArrayList<>();
                        // The lookup and selection below match mode 0 step for step.
                        for (String provider : (ArrayList<String>) cancelSignals) {
                            Location lastKnown = null;
                            try {
                                lastKnown = locationManager.getLastKnownLocation(provider);
                            } catch (Throwable unused) {
                            }
                            if (lastKnown != null) {
                                found.add(lastKnown);
                            }
                        }
                        // Pick the location with the smallest accuracy radius.
                        Iterator it = found.iterator();
                        if (it.hasNext()) {
                            best = it.next();
                            if (it.hasNext()) {
                                float accuracy = ((Location) best).getAccuracy();
                                do {
                                    Object candidate = it.next();
                                    float candidateAccuracy = ((Location) candidate).getAccuracy();
                                    if (Float.compare(accuracy, candidateAccuracy) > 0) {
                                        best = candidate;
                                        accuracy = candidateAccuracy;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        Location location = (Location) best;
                        if (location != null) {
                            callback.onLocationFound(location);
                        } else {
                            // The flag is set before the JSON is sent, so a later location from
                            // another path is ignored by onLocationFound.
                            locationState.element = true;
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("ok", false);
                            jSONObject.put("code", 3);
                            activity.evaluateJs(jSONObject);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a mode 0 task, whose run cancels the given signals before falling back to last known
     * locations.
     */
    public LocationFetchTask(Ref.BooleanRef locationState, ArrayList cancelSignals, ArrayList providers, LocationInsetsListener callback, MainActivity activity, LocationManager locationManager) {
        this.mode = 0;
        this.locationState = locationState;
        this.cancelSignals = cancelSignals;
        this.providers = providers;
        this.callback = callback;
        this.activity = activity;
        this.locationManager = locationManager;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
