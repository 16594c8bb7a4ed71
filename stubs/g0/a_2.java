/*
 * Stand-in for a library compat helper: the permission check against the calling process, plus
 * the clamp and rounding helpers that hand on to kotlin's RangesKt and MathKt.
 */
package g0;

import android.content.Context;
import android.os.Process;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class a_2 {
    private a_2() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int e(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** value limited to the range min..max; throws when min is above max. */
    public static int h(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** value rounded to the nearest int, halves away from zero; throws for NaN. */
    public static int w(double value) {
        return MathKt.roundToInt(value);
    }
}
