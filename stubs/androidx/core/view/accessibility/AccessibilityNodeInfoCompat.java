/*
 * Stand-in for the library's accessibility node-info wrapper: mInfo is the platform node it wraps.
 * Its AccessibilityActionCompat wraps a platform AccessibilityNodeInfo.AccessibilityAction in
 * mAction.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo mInfo;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.mInfo = info;
    }

    public static final class AccessibilityActionCompat {
        public final Object mAction;

        public AccessibilityActionCompat(int id, CharSequence label) {
            this.mAction = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        }

        public AccessibilityActionCompat(Object action) {
            this.mAction = action;
        }
    }
}
