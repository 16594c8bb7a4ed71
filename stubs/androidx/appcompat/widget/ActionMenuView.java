/*
 * Stand-in for a library action-menu view, built on LinearLayout: t is its presenter, u the
 * listener for menu mode changes and z the item click listener.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public k.k_2 t;
    public k.Z0 u;
    public k.n_2 z;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
