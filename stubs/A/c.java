/*
 * Stand-in for a library content-info compat helper: builds a platform ContentInfo.Builder and sets
 * its flags, link Uri and extras.
 */
package A;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class c {
    private c() {
    }

    public static ContentInfo.Builder c(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void f(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void g(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void h(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
