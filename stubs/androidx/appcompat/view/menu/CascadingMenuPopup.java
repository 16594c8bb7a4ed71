/*
 * Stand-in for a library cascading menu popup: mSubMenuHoverHandler is the main-thread handler for
 * delayed submenu work, mShowingMenus the open levels from the outermost in, each a
 * CascadingMenuInfo whose menu is the menu shown at that level.
 */
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingMenuPopup {
    public final Handler mSubMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<CascadingMenuInfo> mShowingMenus = new ArrayList<>();

    public static final class CascadingMenuInfo {
        public final MenuBuilder menu;

        public CascadingMenuInfo(MenuBuilder menu) {
            this.menu = menu;
        }
    }
}
