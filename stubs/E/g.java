/*
 * Stand-in for a library input-content value from API 25 on: a is the platform InputContentInfo
 * built from the content Uri, description and link Uri.
 */
package E;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class g {
    public final InputContentInfo a;

    public g(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.a = new InputContentInfo(contentUri, description, linkUri);
    }
}
