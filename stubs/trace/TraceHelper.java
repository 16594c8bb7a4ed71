/*
 * Stand-in for a library tracing helper: level is the platform API level, read once when the
 * helper is first used; from API 18 on tracing goes straight to android.os.Trace.
 */
package trace;

import android.os.Build;

public final class TraceHelper {
    public static final int level = Build.VERSION.SDK_INT;

    private TraceHelper() {
    }
}
