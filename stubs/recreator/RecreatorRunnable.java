/*
 * Stand-in for a library recreate step posted on the main thread: mode 0 records the token being
 * recreated in the callbacks, mode 1 unregisters the callbacks from the application.
 */
package recreator;

import android.app.Application;

public final class RecreatorRunnable implements Runnable {
    public final Application app;
    public final RecreatorCallbacks callbacks;
    public final int mode;
    public final Object token;

    public RecreatorRunnable(RecreatorCallbacks callbacks, int mode, Object token) {
        this.app = null;
        this.callbacks = callbacks;
        this.mode = mode;
        this.token = token;
    }

    public RecreatorRunnable(Application app, RecreatorCallbacks callbacks, int mode, boolean unused) {
        this.app = app;
        this.callbacks = callbacks;
        this.mode = mode;
        this.token = null;
    }

    @Override
    public void run() {
        if (mode == 0) {
            callbacks.token = token;
        } else if (app != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
