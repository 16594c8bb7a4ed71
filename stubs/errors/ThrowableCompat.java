/* Stand-in for kotlin's reflective Throwable.addSuppressed lookup, used on runtimes older than API 19. */
package errors;

import java.lang.reflect.Method;

public final class ThrowableCompat {
    /** Throwable.addSuppressed(Throwable), or null when the runtime lacks it. */
    public static final Method addSuppressedMethod = findAddSuppressed();

    private ThrowableCompat() {
    }

    private static Method findAddSuppressed() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
