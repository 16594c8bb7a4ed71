/*
 * Stand-in for a library typeface builder: makes a Typeface from fetched fonts with the platform
 * FontsContract, then applies the style (0 keeps it as built).
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontsContract;

import fonts.FontResult;

public final class TypefaceLoader {
    public static final TypefaceLoader INSTANCE = new TypefaceLoader();

    private TypefaceLoader() {
    }

    public Typeface loadTypeface(Context context, FontResult[] fonts, int style) {
        FontsContract.FontInfo[] infos = new FontsContract.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        Typeface typeface = FontsContract.buildTypeface(context, null, infos);
        if (typeface == null || style == 0) {
            return typeface;
        }
        return Typeface.create(typeface, style);
    }
}
