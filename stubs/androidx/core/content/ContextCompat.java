/*
 * Stand-in for the library's context compat helpers: the permission check against the calling
 * process, a colour resource resolved with the context's theme, and the permission that keeps a
 * dynamic receiver private before API 26.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    private ContextCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /** The signature permission a not-exported dynamic receiver is guarded with before API 26. */
    public static String obtainAndCheckReceiverPermission(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
