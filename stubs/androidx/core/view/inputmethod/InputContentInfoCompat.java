/*
 * Stand-in for the library's input-content value, of which only its two implementations are used:
 * below API 25 the content Uri, its description and an optional link Uri, kept as given; from API
 * 25 on the platform InputContentInfo built from them.
 */
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    private InputContentInfoCompat() {
    }

    public static final class InputContentInfoCompatBaseImpl {
        public final Uri mContentUri;
        public final ClipDescription mDescription;
        public final Uri mLinkUri;

        public InputContentInfoCompatBaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.mContentUri = contentUri;
            this.mDescription = description;
            this.mLinkUri = linkUri;
        }
    }

    public static final class InputContentInfoCompatApi25Impl {
        public final InputContentInfo mObject;

        public InputContentInfoCompatApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.mObject = new InputContentInfo(contentUri, description, linkUri);
        }
    }
}
