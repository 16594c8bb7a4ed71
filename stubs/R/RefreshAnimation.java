/*
 * Stand-in for the pull-to-refresh library's spinner animations, one per mode: 0 scales the spinner
 * up, 1 scales it down, 2 moves it from layout.from to the refreshing position, 3 moves it from
 * layout.from back to its start position.
 */
package R;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshAnimation extends Animation {
    public final SwipeRefreshLayout layout;
    public final int mode;

    public RefreshAnimation(SwipeRefreshLayout layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        switch (mode) {
            case 0:
                layout.setAnimationProgress(interpolatedTime);
                break;
            case 1:
                layout.setAnimationProgress(1 - interpolatedTime);
                break;
            case 2:
                layout.moveSpinnerTo(layout.from + (int) ((layout.spinnerOffsetEnd - layout.from) * interpolatedTime));
                break;
            default:
                layout.moveSpinnerTo(layout.from + (int) ((layout.originalOffsetTop - layout.from) * interpolatedTime));
                break;
        }
    }
}
