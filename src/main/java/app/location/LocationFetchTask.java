/*
 * Shows the outcome of the update check as a toast on the activity; WebBridgeTask posts it to the
 * UI thread with kind 2 and the message to show.
 */
package app.location;

import android.app.Activity;
import android.widget.Toast;

public final class LocationFetchTask implements Runnable {
    public final Activity activity;
    public final int kind;
    public final String message;

    public LocationFetchTask(Activity activity, int kind, String message) {
        this.activity = activity;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
