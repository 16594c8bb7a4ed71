/*
 * Handles one location result. A non-null location first cancels every CancellationSignal in the
 * shared list and then goes to LocationInsetsListener.onLocationFound, whose done flag decides
 * whether it is used. A null location is dropped and leaves the signals untouched.
 */
package app.bridge;

import android.location.Location;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

public final class LocationCancelConsumer implements Consumer {
    public final ArrayList cancelSignals;
    public final LocationInsetsListener locationCallback;

    public LocationCancelConsumer(ArrayList cancelSignals, LocationInsetsListener locationCallback) {
        this.cancelSignals = cancelSignals;
        this.locationCallback = locationCallback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Location location = (Location) obj;
        if (location != null) {
            Iterator it = this.cancelSignals.iterator();
            while (it.hasNext()) {
                // A failing cancel is swallowed, so the remaining signals are still cancelled and
                // the location is still delivered.
                try {
                    ((CancellationSignal) it.next()).cancel();
                } catch (Throwable unused) {
                }
            }
            this.locationCallback.onLocationFound(location);
        }
    }
}
