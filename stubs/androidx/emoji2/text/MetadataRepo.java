/* Stand-in for a library emoji metadata repository: the emoji typeface and its metadata table. */
package androidx.emoji2.text;

import android.graphics.Typeface;

import font.FontMetadata;

public final class MetadataRepo {
    public final Typeface mTypeface;
    public final FontMetadata mMetadataList;

    public MetadataRepo(Typeface typeface, FontMetadata metadata) {
        this.mTypeface = typeface;
        this.mMetadataList = metadata;
    }
}
