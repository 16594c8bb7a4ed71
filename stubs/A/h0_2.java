/*
 * Stand-in for a library window-insets builder base: remembers the insets it started from and, in
 * a(), applies the per-type overrides in f (index 0 system bars through d, index 1 stable through c)
 * before a subclass builds the result in b().
 */
package A;

import androidx.core.graphics.Insets;

public abstract class h0_2 {
    public final q0 e;
    public Insets[] f;

    public h0_2() {
        this.e = null;
    }

    public h0_2(q0 insets) {
        this.e = insets;
    }

    public final void a() {
        if (f == null) {
            return;
        }
        if (f.length > 0 && f[0] != null) {
            d(f[0]);
        }
        if (f.length > 1 && f[1] != null) {
            c(f[1]);
        }
    }

    public abstract q0 b();

    public void c(Insets insets) {
    }

    public void d(Insets insets) {
    }
}
