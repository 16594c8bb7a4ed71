/*
 * A view whose drawable-state refresh runs once per frame: a kind-4 UiDispatchRunnable, kept in
 * pendingRefresh until it runs, clears pendingRefresh and calls drawableStateChanged.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DrawableStateView extends View {
    public Runnable pendingRefresh;

    public DrawableStateView(Context context) {
        super(context);
    }

    public DrawableStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
