/*
 * Stand-in for a library input-content value used below API 25: the content Uri, its description
 * and an optional link Uri, kept as given.
 */
package A;

import android.content.ClipDescription;
import android.net.Uri;

public final class p_2 {
    public final Uri a;
    public final ClipDescription b;
    public final Uri c;

    public p_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.a = contentUri;
        this.b = description;
        this.c = linkUri;
    }
}
