/*
 * Stand-in for a library toolbar, built on FrameLayout: mMenuView is its action-menu view (null
 * until it has a menu) and mMenuHostHelper the menu host whose listeners hear of menu item
 * selection. Item clicks and mode changes of its action menu go to a MenuViewItemClickListener,
 * which tells the toolbar's menu host.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public ActionMenuView mMenuView;
    public final MenuHostHelper mMenuHostHelper = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

        /** Tells every listener; true when there was one to tell. */
        public boolean onMenuItemSelected() {
            for (Runnable listener : listeners) {
                listener.run();
            }
            return !listeners.isEmpty();
        }
    }

    public static final class MenuViewItemClickListener implements ActionMenuView.OnMenuItemClickListener {
        public final Toolbar mToolbar;

        public MenuViewItemClickListener(Toolbar toolbar) {
            this.mToolbar = toolbar;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return mToolbar.mMenuHostHelper.onMenuItemSelected();
        }

        /** Mode changes need no toolbar work. */
        public void onMenuModeChange(MenuBuilder menu) {
        }
    }
}
