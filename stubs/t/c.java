/*
 * Stand-in for the library's insets value: left a, top b, right c, bottom d in pixels, convertible
 * to and from the platform android.graphics.Insets.
 */
package t;

import android.graphics.Insets;

public final class c {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    public static c d(Insets insets) {
        return new c(insets.left, insets.top, insets.right, insets.bottom);
    }

    /** The same four values as a platform Insets. */
    public Insets c() {
        return Insets.of(a, b, c, d);
    }
}
