/*
 * Stand-in for the library's window-insets value: wraps a platform WindowInsets and keeps, in its
 * mImpl part, the per-type insets that override the platform ones (null for none). Its BuilderImpl
 * remembers the insets it started from and, in applyInsetTypes, applies the per-type overrides in
 * mInsetsTypeMask (index 0 system bars through setSystemWindowInsets, index 1 stable through
 * setStableInsets) before a subclass builds the result in build().
 */
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    public final Impl mImpl = new Impl();
    private final WindowInsets insets;
    /** The view the insets were dispatched to, or null. */
    public final View view;

    private WindowInsetsCompat(WindowInsets insets, View view) {
        this.insets = insets;
        this.view = view;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets, view);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public static final class Impl {
        public Insets[] overridden;

        public void setOverriddenInsets(Insets[] insets) {
            this.overridden = insets;
        }
    }

    public abstract static class BuilderImpl {
        public final WindowInsetsCompat mInsets;
        public Insets[] mInsetsTypeMask;

        public BuilderImpl() {
            this.mInsets = null;
        }

        public BuilderImpl(WindowInsetsCompat insets) {
            this.mInsets = insets;
        }

        public final void applyInsetTypes() {
            if (mInsetsTypeMask == null) {
                return;
            }
            if (mInsetsTypeMask.length > 0 && mInsetsTypeMask[0] != null) {
                setSystemWindowInsets(mInsetsTypeMask[0]);
            }
            if (mInsetsTypeMask.length > 1 && mInsetsTypeMask[1] != null) {
                setStableInsets(mInsetsTypeMask[1]);
            }
        }

        public abstract WindowInsetsCompat build();

        public void setStableInsets(Insets insets) {
        }

        public void setSystemWindowInsets(Insets insets) {
        }
    }
}
