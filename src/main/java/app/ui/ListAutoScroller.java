/*
 * Scrolls a ListView by itself while a finger rests near its edge. begin starts the per-frame loop
 * (a kind-0 UiDispatchRunnable) at a target velocity in pixels per millisecond, positive for down;
 * end starts the ramp-down. The speed ramps up from 0, holds, and ramps down after end; the loop stops
 * when the ramp-down has passed or the list cannot scroll further that way.
 */
package app.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

public final class ListAutoScroller {
    public final ListView listView;
    /** View that gets the cancel event and the posted frames; the list itself. */
    public final View start;
    public final Scroller scroller = new Scroller();
    public boolean animating;
    public boolean needsReset;
    /** Set by begin so the list drops the touch gesture it was tracking once scrolling starts. */
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        this.start = listView;
    }

    public void begin(float targetVelocity) {
        scroller.targetVelocity = targetVelocity;
        if (!animating) {
            animating = true;
            needsReset = true;
            needsCancel = true;
            start.postOnAnimation(new UiDispatchRunnable(0, this));
        }
    }

    /** Starts the ramp-down from the value reached so far. */
    public void end() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        int sinceStart = (int) (now - scroller.startTime);
        scroller.rampDownDuration = Math.max(0, Math.min(sinceStart, scroller.rampDownLimit));
        scroller.stopValue = scroller.valueAt(now);
        scroller.stopTime = now;
    }

    /** True when there is a direction to go and the list can still scroll that way. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocity);
        return direction != 0 && listView.canScrollList(direction);
    }

    /** Ramp timing and the last frame time (deltaTime) of one auto-scroll run. */
    public static final class Scroller {
        public long startTime = Long.MIN_VALUE;
        /** -1 until end is called. */
        public long stopTime = -1L;
        public long deltaTime;
        public float stopValue;
        public float targetVelocity;
        public int rampUpDuration = 500;
        public int rampDownLimit = 500;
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
