/*
 * Stand-in for the library's pull-to-refresh container: a ViewGroup that hosts one content child
 * and a spinner (R.RefreshCircleView showing a CircularProgressDrawable). Pulling down while the
 * child cannot scroll up drags the spinner in; released past the threshold it moves to the
 * refreshing position, and at the end of that move R.SwipeRefreshAnimationListener runs the
 * refresh for the registered listener b. setRefreshing(false) scales the spinner away and resets it.
 * Fields: c_2 refreshing, E notify the listener, b refresh listener, t spinner view, z its drawable,
 * n spinner top, B the scale-down animation, from the start top of a move.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import R.ActivityCallback;
import R.RefreshAnimation;
import R.RefreshCircleView;
import R.ResultCallback;
import R.SwipeRefreshAnimationListener;

public class SwipeRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private static final int STARTING_ALPHA = 76;
    private static final int MAX_ALPHA = 255;

    public boolean c_2;
    public boolean E;
    public ActivityCallback b;
    public ResultCallback childScrollUpCallback;
    public final RefreshCircleView t;
    public final CircularProgressDrawable z;
    public int n;
    public Animation B;
    public int from;
    public final int originalOffsetTop;
    public final int spinnerOffsetEnd;
    private final int circleDiameter;
    private final float totalDragDistance;
    private final int touchSlop;
    private final Animation.AnimationListener refreshListener = new SwipeRefreshAnimationListener(this, 0);
    private View target;
    private boolean beingDragged;
    private float initialDownY;
    private float initialMotionY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circleDiameter = (int) (40 * density);
        spinnerOffsetEnd = (int) (64 * density);
        totalDragDistance = spinnerOffsetEnd;
        originalOffsetTop = -circleDiameter;
        n = originalOffsetTop;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        z = new CircularProgressDrawable(2.5f * density);
        t = new RefreshCircleView(context);
        t.setImageDrawable(z);
        t.setVisibility(View.GONE);
        addView(t);
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnRefreshListener(ActivityCallback listener) {
        b = listener;
    }

    public void setOnChildScrollUpCallback(ResultCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setColorSchemeColors(int... colors) {
        z.setColorSchemeColors(colors);
    }

    /** Shows or hides the refreshing spinner without notifying the listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !c_2) {
            c_2 = true;
            E = false;
            moveSpinnerTo(spinnerOffsetEnd);
            t.setVisibility(View.VISIBLE);
            z.setAlpha(MAX_ALPHA);
            startSpinnerAnimation(new RefreshAnimation(this, 0), 200L, refreshListener);
        } else {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        if (c_2 == refreshing) {
            return;
        }
        E = notify;
        c_2 = refreshing;
        if (refreshing) {
            from = n;
            startSpinnerAnimation(new RefreshAnimation(this, 2), 200L, refreshListener);
        } else {
            B = new RefreshAnimation(this, 1);
            startSpinnerAnimation(B, 150L, refreshListener);
        }
    }

    private void startSpinnerAnimation(Animation animation, long duration, Animation.AnimationListener listener) {
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator(2f));
        t.listener = listener;
        t.clearAnimation();
        t.startAnimation(animation);
    }

    /** Hides the spinner and puts it back at its start position. */
    public void l() {
        t.clearAnimation();
        z.stop();
        t.setVisibility(View.GONE);
        z.setAlpha(MAX_ALPHA);
        setAnimationProgress(0f);
        moveSpinnerTo(originalOffsetTop);
    }

    public void setAnimationProgress(float progress) {
        t.setScaleX(progress);
        t.setScaleY(progress);
    }

    public void moveSpinnerTo(int top) {
        t.offsetTopAndBottom(top - t.getTop());
        n = t.getTop();
        invalidate();
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != t) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private boolean canChildScrollUp() {
        View child = target();
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canChildScrollUp(this, child);
        }
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = target();
        if (child != null) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int circleSpec = MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY);
        t.measure(circleSpec, circleSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        View child = target();
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        }
        int circleLeft = (width - t.getMeasuredWidth()) / 2;
        t.layout(circleLeft, n, circleLeft + t.getMeasuredWidth(), n + t.getMeasuredHeight());
    }

    /** Draws the spinner after the content, so it stays on top. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int circleIndex = indexOfChild(t);
        if (circleIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return circleIndex;
        }
        return drawingPosition >= circleIndex ? drawingPosition + 1 : drawingPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || c_2 || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moveSpinnerTo(originalOffsetTop);
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || c_2 || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                if (beingDragged) {
                    float overscrollTop = (ev.getY() - initialMotionY) * DRAG_RATE;
                    if (overscrollTop <= 0) {
                        return false;
                    }
                    moveSpinner(overscrollTop);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    finishSpinner((ev.getY() - initialMotionY) * DRAG_RATE);
                }
                return false;
            default:
                beingDragged = false;
                return false;
        }
    }

    private void startDragging(float y) {
        if (y - initialDownY > touchSlop && !beingDragged) {
            initialMotionY = initialDownY + touchSlop;
            beingDragged = true;
            z.setAlpha(STARTING_ALPHA);
        }
    }

    private void moveSpinner(float overscrollTop) {
        t.setVisibility(View.VISIBLE);
        setAnimationProgress(Math.min(1f, overscrollTop / totalDragDistance));
        z.setAlpha(overscrollTop > totalDragDistance ? MAX_ALPHA : STARTING_ALPHA);
        moveSpinnerTo(originalOffsetTop + (int) Math.min(overscrollTop, totalDragDistance * 2));
    }

    /** Past the threshold the pull starts a refresh; otherwise the spinner goes back and shrinks. */
    private void finishSpinner(float overscrollTop) {
        if (overscrollTop > totalDragDistance) {
            setRefreshing(true, true);
            return;
        }
        c_2 = false;
        from = n;
        startSpinnerAnimation(new RefreshAnimation(this, 3), 200L, new SwipeRefreshAnimationListener(this, 1));
    }
}
