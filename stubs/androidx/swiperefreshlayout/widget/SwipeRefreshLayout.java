/*
 * Stand-in for the library's pull-to-refresh container: a ViewGroup that hosts one content child
 * and a spinner (R.RefreshCircleView showing a CircularProgressDrawable). Pulling down while the
 * child cannot scroll up drags the spinner in; released past the threshold it moves to the
 * refreshing position, and at the end of that move R.SwipeRefreshAnimationListener runs the
 * refresh for the registered listener mListener. setRefreshing(false) scales the spinner away and
 * resets it. Fields: mRefreshing refreshing, mNotify notify the listener, mListener refresh
 * listener, mCircleView spinner view, mProgress its drawable, mCurrentTargetOffsetTop spinner top,
 * mScaleDownAnimation the scale-down animation, from the start top of a move.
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

    public boolean mRefreshing;
    public boolean mNotify;
    public ActivityCallback mListener;
    public ResultCallback childScrollUpCallback;
    public final RefreshCircleView mCircleView;
    public final CircularProgressDrawable mProgress;
    public int mCurrentTargetOffsetTop;
    public Animation mScaleDownAnimation;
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
        mCurrentTargetOffsetTop = originalOffsetTop;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mProgress = new CircularProgressDrawable(2.5f * density);
        mCircleView = new RefreshCircleView(context);
        mCircleView.setImageDrawable(mProgress);
        mCircleView.setVisibility(View.GONE);
        addView(mCircleView);
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnRefreshListener(ActivityCallback listener) {
        mListener = listener;
    }

    public void setOnChildScrollUpCallback(ResultCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setColorSchemeColors(int... colors) {
        mProgress.setColorSchemeColors(colors);
    }

    /** Shows or hides the refreshing spinner without notifying the listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            mNotify = false;
            moveSpinnerTo(spinnerOffsetEnd);
            mCircleView.setVisibility(View.VISIBLE);
            mProgress.setAlpha(MAX_ALPHA);
            startSpinnerAnimation(new RefreshAnimation(this, 0), 200L, refreshListener);
        } else {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        if (mRefreshing == refreshing) {
            return;
        }
        mNotify = notify;
        mRefreshing = refreshing;
        if (refreshing) {
            from = mCurrentTargetOffsetTop;
            startSpinnerAnimation(new RefreshAnimation(this, 2), 200L, refreshListener);
        } else {
            mScaleDownAnimation = new RefreshAnimation(this, 1);
            startSpinnerAnimation(mScaleDownAnimation, 150L, refreshListener);
        }
    }

    private void startSpinnerAnimation(Animation animation, long duration, Animation.AnimationListener listener) {
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator(2f));
        mCircleView.listener = listener;
        mCircleView.clearAnimation();
        mCircleView.startAnimation(animation);
    }

    /** Hides the spinner and puts it back at its start position. */
    public void reset() {
        mCircleView.clearAnimation();
        mProgress.stop();
        mCircleView.setVisibility(View.GONE);
        mProgress.setAlpha(MAX_ALPHA);
        setAnimationProgress(0f);
        moveSpinnerTo(originalOffsetTop);
    }

    public void setAnimationProgress(float progress) {
        mCircleView.setScaleX(progress);
        mCircleView.setScaleY(progress);
    }

    public void moveSpinnerTo(int top) {
        mCircleView.offsetTopAndBottom(top - mCircleView.getTop());
        mCurrentTargetOffsetTop = mCircleView.getTop();
        invalidate();
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mCircleView) {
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
        mCircleView.measure(circleSpec, circleSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        View child = target();
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        }
        int circleLeft = (width - mCircleView.getMeasuredWidth()) / 2;
        mCircleView.layout(circleLeft, mCurrentTargetOffsetTop, circleLeft + mCircleView.getMeasuredWidth(), mCurrentTargetOffsetTop + mCircleView.getMeasuredHeight());
    }

    /** Draws the spinner after the content, so it stays on top. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int circleIndex = indexOfChild(mCircleView);
        if (circleIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return circleIndex;
        }
        return drawingPosition >= circleIndex ? drawingPosition + 1 : drawingPosition;
    }

    /**
     * Only direct touch drags move the spinner in this stub; the library's layout also takes part
     * in nested scrolling, so pulls passed up from a nested-scrolling child move the spinner there
     * too.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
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
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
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
            // Any other action ends the drag here, including a second finger going down or
            // lifting. The library instead tracks the active pointer and keeps the drag going
            // across those events.
            default:
                beingDragged = false;
                return false;
        }
    }

    private void startDragging(float y) {
        if (y - initialDownY > touchSlop && !beingDragged) {
            initialMotionY = initialDownY + touchSlop;
            beingDragged = true;
            mProgress.setAlpha(STARTING_ALPHA);
        }
    }

    /**
     * The spinner's offset follows the pull linearly and stops at twice the drag distance. The
     * library eases the offset with a tension curve past the threshold and also turns the
     * spinner's arc and arrow while dragging.
     */
    private void moveSpinner(float overscrollTop) {
        mCircleView.setVisibility(View.VISIBLE);
        setAnimationProgress(Math.min(1f, overscrollTop / totalDragDistance));
        mProgress.setAlpha(overscrollTop > totalDragDistance ? MAX_ALPHA : STARTING_ALPHA);
        moveSpinnerTo(originalOffsetTop + (int) Math.min(overscrollTop, totalDragDistance * 2));
    }

    /** Past the threshold the pull starts a refresh; otherwise the spinner goes back and shrinks. */
    private void finishSpinner(float overscrollTop) {
        if (overscrollTop > totalDragDistance) {
            setRefreshing(true, true);
            return;
        }
        mRefreshing = false;
        from = mCurrentTargetOffsetTop;
        startSpinnerAnimation(new RefreshAnimation(this, 3), 200L, new SwipeRefreshAnimationListener(this, 1));
    }
}
