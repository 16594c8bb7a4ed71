/*
 * Reacts to the end of swipe-refresh animations for a SwipeRefreshLayout, branching on an action
 * code fixed at construction. Action 0 either restarts layout.mProgress, runs the page refresh through the
 * layout's ActivityResultHandler and records the circle view's top, or defers to layout.reset(). Any
 * other action puts a new 150 ms RefreshAnimation on the circle view. Start and repeat events do
 * nothing.
 */
package R;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.ActivityResultHandler;
import id.seltavex.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    /**
     * Selects the branch in onAnimationEnd: 0 for the refresh path, any other value for the
     * RefreshAnimation restart.
     */
    public final int action;
    public final SwipeRefreshLayout refreshLayout;

    private final void onRefreshAnimationStart(Animation animation) {
    }

    private final void onRefreshAnimationRepeat(Animation animation) {
    }

    private final void onScaleAnimationStart(Animation animation) {
    }

    private final void onScaleAnimationRepeat(Animation animation) {
    }


    public SwipeRefreshAnimationListener(SwipeRefreshLayout layout, int action) {
        this.action = action;
        this.refreshLayout = layout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.action) {
            case 0:
                SwipeRefreshLayout layout = this.refreshLayout;
                // When layout.mRefreshing is false, none of the refresh work runs and only
                // layout.reset() is called.
                if (layout.mRefreshing) {
                    layout.mProgress.setAlpha(255);
                    layout.mProgress.start();
                    if (layout.mNotify) {
                        ActivityCallback callback = layout.mListener;
                        // The callback must be an ActivityResultHandler; any other
                        // ActivityCallback implementation fails the cast with a
                        // ClassCastException.
                        if (callback != null) {
                            // The refresh listener reloads the page and hides the offline box.
                            ActivityResultHandler handler = (ActivityResultHandler) callback;
                            MainActivity activity = handler.activity;
                            View view = activity.errorView;
                            // A null errorView ends the method with a NullPointerException from
                            // throw null, after Intrinsics.throwUninitializedPropertyAccessException, so
                            // neither the reload nor the layout.mCurrentTargetOffsetTop update
                            // happens.
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("offlineBox");
                                throw null;
                            }
                            view.setVisibility(8);
                            WebView view2 = activity.webView;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webView");
                                throw null;
                            }
                            view2.reload();
                        }
                    }
                    // layout.mCurrentTargetOffsetTop is set from the circle view's current top on
                    // every pass through this branch, whether or not the refresh callback ran.
                    layout.mCurrentTargetOffsetTop = layout.mCircleView.getTop();
                    return;
                }
                layout.reset();
                return;
            default:
                SwipeRefreshLayout layout2 = this.refreshLayout;
                RefreshAnimation animation2 = new RefreshAnimation(layout2, 1);
                layout2.mScaleDownAnimation = animation2;
                // The replacement animation is built with mode 1 of RefreshAnimation and stored in
                // layout2.mScaleDownAnimation before it is started.
                animation2.setDuration(150L);
                RefreshCircleView view3 = layout2.mCircleView;
                view3.listener = null;
                view3.clearAnimation();
                layout2.mCircleView.startAnimation(layout2.mScaleDownAnimation);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
