/*
 * Stand-in for the pull-to-refresh library's "can the child scroll up" callback, registered with
 * SwipeRefreshLayout.setOnChildScrollUpCallback. A pull starts a refresh only when this answers
 * false; by default it asks the child whether it can still scroll towards its top.
 */
package R;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ResultCallback {
    default boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return child != null && child.canScrollVertically(-1);
    }
}
