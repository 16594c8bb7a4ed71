/*
 * Reads the insets of the requested types from platform WindowInsets. The type mask uses the
 * platform's WindowInsets.Type bits (1 status bars, 2 navigation bars, 4 caption bar, 8 IME,
 * 128 display cutout, ...). Below level 30 there are no typed insets: the IME gets the part of
 * the bottom system-window inset that exceeds the stable inset, every other mask the system-window
 * insets.
 */
package app.prayer;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

public class InsetsImpl {
    private static final int TYPE_IME = 8;

    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    @SuppressWarnings("deprecation")
    public androidx.core.graphics.Insets getInsets(int typeMask) {
        Insets result;
        if (Build.VERSION.SDK_INT >= 30) {
            result = insets.getInsets(typeMask);
        } else if (typeMask == TYPE_IME) {
            int ime = insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom();
            result = Insets.of(0, 0, 0, Math.max(ime, 0));
        } else {
            result = insets.getSystemWindowInsets();
        }
        return androidx.core.graphics.Insets.toCompatInsets(result);
    }
}
