/*
 * A view whose drawable-state refresh can be requested many times but runs once per frame:
 * requestRefresh posts a kind-4 UiDispatchRunnable, kept in pendingRefresh until it runs, clears
 * pendingRefresh and calls drawableStateChanged.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.UiDispatchRunnable;

public class DrawableStateView extends View {
    public Runnable pendingRefresh;

    public DrawableStateView(Context context) {
        super(context);
    }

    public DrawableStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing while a refresh is already pending. */
    public void requestRefresh() {
        if (pendingRefresh == null) {
            pendingRefresh = new UiDispatchRunnable(4, this);
            postOnAnimation(pendingRefresh);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
