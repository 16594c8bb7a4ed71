/*
 * Stand-in for a library activity recreate helper: the reflective handles it needs to restart an
 * activity through the platform ActivityThread, looked up once (each is null when not found), and
 * the main-thread handler. tokenMap and recordMap are Activity's mToken and mMainThread fields.
 */
package recreator;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    public static final Field tokenMap = field(Activity.class, "mToken");
    public static final Field recordMap = field(Activity.class, "mMainThread");
    public static final Field activitiesField = field(activityThreadClass, "mActivities");
    public static final Field activityListField = field(activityThreadClass, "mNewActivities");
    public static final Method performRestart = restartMethod();

    private ActivityRecreator() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field field(Class<?> owner, String name) {
        if (owner == null) {
            return null;
        }
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The relaunch request of ActivityThread, used only on API 26 and 27. */
    private static Method restartMethod() {
        int sdk = Build.VERSION.SDK_INT;
        if (activityThreadClass == null || (sdk != 26 && sdk != 27)) {
            return null;
        }
        try {
            Method m = activityThreadClass.getDeclaredMethod("requestRelaunchActivity", IBinder.class,
                    List.class, List.class, int.class, boolean.class, Configuration.class,
                    Configuration.class, boolean.class, boolean.class);
            m.setAccessible(true);
            return m;
        } catch (Throwable e) {
            return null;
        }
    }
}
