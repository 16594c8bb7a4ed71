/*
 * Stand-in for a library resource compat helper: a colour resource resolved with the context's
 * theme.
 */
package r;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
