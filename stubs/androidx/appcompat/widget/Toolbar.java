/*
 * Stand-in for a library toolbar, built on FrameLayout: a is its action-menu view (null until it
 * has a menu) and G the menu host whose listeners hear of menu item selection.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public ActionMenuView a;
    public final MenuHost G = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

        /** Tells every listener; true when there was one to tell. */
        public boolean o() {
            for (Runnable listener : listeners) {
                listener.run();
            }
            return !listeners.isEmpty();
        }
    }
}
