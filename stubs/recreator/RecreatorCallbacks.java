/*
 * Stand-in for a library lifecycle watcher used while an activity is recreated: records whether
 * the activity started again and whether it was destroyed; token is the recreating activity's token.
 */
package recreator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreatorCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public Object token;
    public boolean started;
    public boolean destroyed;

    public RecreatorCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            activity = null;
            destroyed = true;
        }
    }
}
