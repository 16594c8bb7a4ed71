/*
 * Stand-in for a library content-info interface: the clip (j), source (h), flags (p) and the
 * platform ContentInfo it wraps (s). getSource is the same value as h, for property-style access.
 */
package A;

import android.content.ClipData;
import android.view.ContentInfo;

public interface g {
    ClipData j();

    int h();

    int p();

    ContentInfo s();

    default int getSource() {
        return h();
    }
}
