/* Stand-in for a library emoji metadata repository: the emoji typeface and its metadata table. */
package androidx.emoji2.text;

import android.graphics.Typeface;

import font.FontMetadata;

public final class t_2 {
    public final Typeface a;
    public final FontMetadata b;

    public t_2(Typeface typeface, FontMetadata metadata) {
        this.a = typeface;
        this.b = metadata;
    }
}
