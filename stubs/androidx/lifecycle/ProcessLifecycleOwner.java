/*
 * Stand-in for a library process lifecycle owner: mStartedCounter counts started activities and
 * mResumedCounter resumed ones; mPauseSent and mStopSent record that ON_PAUSE and ON_STOP were sent
 * to the registry mRegistry. When the last activity pauses, the pause and stop checks run 700 ms
 * later (app.background.DispatchRunnable kind 5), so a quick configuration change does not report the app as stopped.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.background.DispatchRunnable;

public final class ProcessLifecycleOwner {
    public int mStartedCounter;
    public int mResumedCounter;
    public boolean mPauseSent = true;
    public boolean mStopSent = true;
    public final LifecycleRegistry mRegistry = new LifecycleRegistry();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedPause = new DispatchRunnable(5, this);

    public void activityStarted() {
        mStartedCounter++;
        if (mStartedCounter == 1 && mStopSent) {
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            mStopSent = false;
        }
    }

    public void activityResumed() {
        mResumedCounter++;
        if (mResumedCounter == 1) {
            if (mPauseSent) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                mPauseSent = false;
            } else {
                handler.removeCallbacks(delayedPause);
            }
        }
    }

    public void activityPaused() {
        mResumedCounter--;
        if (mResumedCounter == 0) {
            handler.postDelayed(delayedPause, 700L);
        }
    }

    public void activityStopped() {
        mStartedCounter--;
        if (mStartedCounter == 0 && mPauseSent) {
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            mStopSent = true;
        }
    }
}
