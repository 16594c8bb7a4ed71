/*
 * Stand-in for a library back-press default: runs the fragment manager's pending actions (which
 * refuses after the state was saved) and then finishes the activity.
 */
package androidx.activity;

import android.app.Activity;

import androidx.fragment.app.f_2;
import androidx.fragment.app.o_2;

public final class j_2 {
    private j_2() {
    }

    public static void e(Activity activity) {
        if (activity instanceof f_2) {
            o_2 fragments = ((f_2) activity).c;
            if (fragments.r != null) {
                fragments.e(false);
            }
        }
        activity.finishAfterTransition();
    }
}
