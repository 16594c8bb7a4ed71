/* Stand-in for a library action-menu item click listener. */
package k;

import android.view.MenuItem;

public interface n_2 {
    boolean onMenuItemClick(MenuItem item);
}
