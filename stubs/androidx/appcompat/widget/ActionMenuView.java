/*
 * Stand-in for a library action-menu view, built on LinearLayout: mPresenter is its presenter,
 * mMenuBuilderCallback the listener for menu mode changes and mOnMenuItemClickListener the item
 * click listener.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public ActionMenuPresenter mPresenter;
    public Toolbar.MenuViewItemClickListener mMenuBuilderCallback;
    public OnMenuItemClickListener mOnMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stand-in for the library's action-menu item click listener. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
