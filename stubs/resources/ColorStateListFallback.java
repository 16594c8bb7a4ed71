/* Stand-in for a library fallback that lets the framework load a colour state list with the theme. */
package resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ColorStateListFallback {
    private ColorStateListFallback() {
    }

    public static ColorStateList getColorStateList(Resources resources, int resId, Resources.Theme theme) {
        return resources.getColorStateList(resId, theme);
    }
}
