/*
 * Stand-in for a library editable factory shared by all emoji edit texts: b is the one instance,
 * made under the lock a; c is the platform DynamicLayout change-watcher class when it could be
 * loaded. New editables are the platform SpannableStringBuilder, which keeps every span.
 */
package I;

import android.text.Editable;

public final class b_2 extends Editable.Factory {
    public static final Object a = new Object();
    public static volatile b_2 b;
    public static volatile Class<?> c;
}
