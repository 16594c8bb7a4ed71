/* Stand-in for a library colour-state-list cache: per (resources, theme) key a SparseArray of entries, guarded by cacheLock. */
package resources;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorCache {
    public static final Object cacheLock = new Object();
    public static final WeakHashMap<ColorCacheKey, SparseArray<ColorCacheEntry>> colorCache = new WeakHashMap<>(0);
    /** Per-thread TypedValue reused for resource lookups. */
    public static final ThreadLocal<TypedValue> tlsValue = new ThreadLocal<>();

    private ColorCache() {
    }
}
