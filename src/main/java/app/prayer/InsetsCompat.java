/*
 * Holds one set of platform WindowInsets for an InsetsListener; impl answers the per-type queries.
 */
package app.prayer;

import android.view.WindowInsets;

public final class InsetsCompat {
    public final InsetsImpl impl;

    public InsetsCompat(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }
}
