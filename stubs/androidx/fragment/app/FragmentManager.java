/*
 * Stand-in for the library's fragment manager of one host activity (androidx.fragment.app.FragmentActivity):
 * mHost is the attached host (null before onCreate and after onDestroy), mStateSaved and mStopped mark that the host's
 * state was saved or that it stopped, mNonConfig holds the non-configuration state,
 * mFragmentStore lists the added fragments, and execPendingActions runs the queued fragment actions. This app adds no fragments, so the store and
 * the queue stay empty.
 */
package androidx.fragment.app;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class FragmentManager {
    public FragmentActivity mHost;
    public boolean mStateSaved;
    public boolean mStopped;
    public final Object mNonConfig = new Object();
    public final FragmentStore mFragmentStore = new FragmentStore();
    final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /** The fragments added to the manager. */
    public static final class FragmentStore {
        final ArrayList<Object> added = new ArrayList<>();

        public List<Object> getFragments() {
            return new ArrayList<>(added);
        }
    }

    /**
     * Runs the queued actions on the host's main thread; without allowStateLoss it refuses once
     * the host's state is saved. Returns whether any action ran.
     */
    public boolean execPendingActions(boolean allowStateLoss) {
        if (mHost == null) {
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        if (Looper.myLooper() != mHost.getMainLooper()) {
            throw new IllegalStateException("Must be called from main thread of fragment host");
        }
        if (!allowStateLoss && (mStateSaved || mStopped)) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        boolean ran = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            ran = true;
        }
        return ran;
    }
}
