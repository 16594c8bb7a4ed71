/*
 * Stand-in for the library's fragment manager of one host activity (androidx.fragment.app.f_2):
 * r is the attached host (null before onCreate and after onDestroy), y and z mark that the host's
 * state was saved or that it stopped, E holds the non-configuration state, c lists the added
 * fragments, and e runs the queued fragment actions. This app adds no fragments, so the store and
 * the queue stay empty.
 */
package androidx.fragment.app;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public f_2 r;
    public boolean y;
    public boolean z;
    public final Object E = new Object();
    public final Store c = new Store();
    final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /** The fragments added to the manager. */
    public static final class Store {
        final ArrayList<Object> added = new ArrayList<>();

        public List<Object> d() {
            return new ArrayList<>(added);
        }
    }

    /**
     * Runs the queued actions on the host's main thread; without allowStateLoss it refuses once
     * the host's state is saved. Returns whether any action ran.
     */
    public boolean e(boolean allowStateLoss) {
        if (r == null) {
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        if (Looper.myLooper() != r.getMainLooper()) {
            throw new IllegalStateException("Must be called from main thread of fragment host");
        }
        if (!allowStateLoss && (y || z)) {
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
