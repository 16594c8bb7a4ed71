/* Stand-in for a library colour cache entry: the list plus the configuration and theme hash it was inflated under. */
package resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorCacheEntry {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    /** 0 without a theme, otherwise the theme's hashCode. */
    public final int themeHash;

    public ColorCacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
