/*
 * Stand-in for a library process lifecycle owner: a counts started activities and b resumed ones;
 * c_2 and d record that ON_PAUSE and ON_STOP were sent to the registry f. When the last activity
 * pauses, the pause and stop checks run 700 ms later (app.background.DispatchRunnable kind 5), so a
 * quick configuration change does not report the app as stopped.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.background.DispatchRunnable;

public final class x_2 {
    public int a;
    public int b;
    public boolean c_2 = true;
    public boolean d = true;
    public final s_2 f = new s_2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedPause = new DispatchRunnable(5, this);

    public void activityStarted() {
        a++;
        if (a == 1 && d) {
            f.d(k_2.ON_START);
            d = false;
        }
    }

    public void activityResumed() {
        b++;
        if (b == 1) {
            if (c_2) {
                f.d(k_2.ON_RESUME);
                c_2 = false;
            } else {
                handler.removeCallbacks(delayedPause);
            }
        }
    }

    public void activityPaused() {
        b--;
        if (b == 0) {
            handler.postDelayed(delayedPause, 700L);
        }
    }

    public void activityStopped() {
        a--;
        if (a == 0 && c_2) {
            f.d(k_2.ON_STOP);
            d = true;
        }
    }
}
