/*
 * Stand-in for a library menu callback: m when an item is chosen (true if handled), k when the
 * menu's display mode changes.
 */
package j;

import android.view.MenuItem;

public interface l_2 {
    boolean m(n_2 menu, MenuItem item);

    void k(n_2 menu);
}
