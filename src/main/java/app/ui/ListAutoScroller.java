/*
 * State of a ListView's auto-scroll, stepped once per frame by a kind-0 UiDispatchRunnable at a
 * target velocity in pixels per millisecond, positive for down. The speed ramps up from 0, holds,
 * and ramps down after stopTime; the loop stops when the ramp-down has passed or the list cannot
 * scroll further that way.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;

public final class ListAutoScroller {
    public final ListView listView;
    /** View that gets the cancel event and the posted frames; the list itself. */
    public final View start;
    public final Scroller scroller = new Scroller();
    public boolean animating;
    public boolean needsReset;
    /** Set so the list drops the touch gesture it was tracking once scrolling starts. */
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        this.start = listView;
    }

    /** True when there is a direction to go and the list can still scroll that way. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocity);
        return direction != 0 && listView.canScrollList(direction);
    }

    /** Ramp timing and the last frame time (deltaTime) of one auto-scroll run. */
    public static final class Scroller {
        public long startTime = Long.MIN_VALUE;
        /** -1 until the ramp-down starts. */
        public long stopTime = -1L;
        public long deltaTime;
        public float stopValue;
        public float targetVelocity;
        public int rampUpDuration = 500;
        public int rampDownDuration = 500;

        /**
         * Ramp value in [0, 1]: rises to 0.5 over rampUpDuration, then after stopTime moves from
         * 1 - stopValue up to 1 over rampDownDuration.
         */
        public float valueAt(long time) {
            if (time < startTime) {
                return 0f;
            }
            if (stopTime < 0 || time < stopTime) {
                return 0.5f * clamp((time - startTime) / (float) rampUpDuration);
            }
            float down = rampDownDuration == 0 ? 1f : clamp((time - stopTime) / (float) rampDownDuration);
            return (1f - stopValue) + stopValue * down;
        }

        private static float clamp(float value) {
            return value < 0f ? 0f : Math.min(value, 1f);
        }
    }
}
