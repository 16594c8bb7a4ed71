/* Stand-in for a library context-colour helper: reads a colour resource with the context's theme. */
package content;

import android.content.Context;

public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
