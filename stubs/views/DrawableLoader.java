/* Stand-in for a library shared drawable loader: one process-wide instance that loads themed drawables by id. */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    private static DrawableLoader instance;

    private DrawableLoader() {
    }

    public static synchronized DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
