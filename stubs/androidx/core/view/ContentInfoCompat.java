/*
 * Stand-in for the library's content-info value: holds the Compat that carries the clip, source,
 * flags and the platform ContentInfo it wraps. BuilderCompatImpl sets the extras, link Uri and flags
 * and builds the finished value.
 */
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    public final Compat mCompat;

    public ContentInfoCompat(Compat compat) {
        this.mCompat = compat;
    }

    @Override
    public String toString() {
        return mCompat.toString();
    }

    public interface Compat {
        ClipData getClip();

        int getSource();

        int getFlags();

        ContentInfo getWrapped();
    }

    public interface BuilderCompatImpl {
        void setExtras(Bundle extras);

        void setLinkUri(Uri linkUri);

        void setFlags(int flags);

        ContentInfoCompat build();
    }
}
