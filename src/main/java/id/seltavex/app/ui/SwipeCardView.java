/*
 * The recitation card: a FrameLayout that turns a horizontal swipe into one of two actions. A
 * swipe to the right runs onSwipeRight and a swipe to the left runs onSwipeLeft; a touch that
 * moves less than the swipe distance stays a tap for the card's click listener.
 */
package id.seltavex.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.function.Provider;

public class SwipeCardView extends FrameLayout {
    private Provider onSwipeRight;
    private Provider onSwipeLeft;
    private float downX;
    private float downY;
    private final float swipeDistance;

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnSwipeRight(Provider action) {
        onSwipeRight = action;
    }

    public void setOnSwipeLeft(Provider action) {
        onSwipeLeft = action;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (isHorizontalSwipe(event)) {
                    Provider action = event.getX() > downX ? onSwipeRight : onSwipeLeft;
                    if (action != null) {
                        action.invoke();
                    }
                    cancelLongPress();
                    setPressed(false);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isHorizontalSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return Math.abs(dx) >= swipeDistance && Math.abs(dx) > Math.abs(dy);
    }
}
