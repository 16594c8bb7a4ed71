/*
 * Stand-in for a library editable factory shared by all emoji edit texts: sInstance is the one
 * instance, made under the lock sInstanceLock; sWatcherClass is the platform DynamicLayout
 * change-watcher class when it could be loaded. New editables are the platform SpannableStringBuilder, which keeps every span.
 */
package androidx.emoji2.viewsintegration;

import android.text.Editable;

public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object sInstanceLock = new Object();
    public static volatile EmojiEditableFactory sInstance;
    public static volatile Class<?> sWatcherClass;
}
