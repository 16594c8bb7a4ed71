/*
 * Stand-in for a library back-press default: runs the fragment manager's pending actions (which
 * refuses after the state was saved) and then finishes the activity.
 */
package androidx.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class DefaultBackPress {
    private DefaultBackPress() {
    }

    public static void onBackPressed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragments.mHost != null) {
                fragments.execPendingActions(false);
            }
        }
        activity.finishAfterTransition();
    }
}
