/* Stand-in for a library accessibility node-info wrapper: a is the platform node it wraps. */
package B;

import android.view.accessibility.AccessibilityNodeInfo;

public final class j_2 {
    public final AccessibilityNodeInfo a;

    public j_2(AccessibilityNodeInfo info) {
        this.a = info;
    }
}
