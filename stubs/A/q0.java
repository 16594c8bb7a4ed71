/*
 * Stand-in for a library window-insets value: wraps a platform WindowInsets (b) and keeps, in its
 * a part, the per-type insets that override the platform ones (null for none).
 */
package A;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class q0 {
    public final Impl a = new Impl();
    private final WindowInsets insets;
    /** The view the insets were dispatched to, or null. */
    public final View view;

    private q0(WindowInsets insets, View view) {
        this.insets = insets;
        this.view = view;
    }

    public static q0 c(WindowInsets insets, View view) {
        return new q0(insets, view);
    }

    public WindowInsets b() {
        return insets;
    }

    public static final class Impl {
        public Insets[] overridden;

        public void o(Insets[] insets) {
            this.overridden = insets;
        }
    }
}
