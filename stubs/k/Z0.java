/*
 * Stand-in for a library toolbar's menu listener: item clicks and mode changes of its action menu
 * go to the toolbar a, whose menu host G tells its listeners.
 */
package k;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class Z0 implements n_2 {
    public final Toolbar a;

    public Z0(Toolbar toolbar) {
        this.a = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return a.G.o();
    }

    /** Mode changes need no toolbar work. */
    public void k(j.n_2 menu) {
    }
}
