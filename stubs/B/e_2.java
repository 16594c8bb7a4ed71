/*
 * Stand-in for a library accessibility action wrapper: a holds the platform
 * AccessibilityNodeInfo.AccessibilityAction.
 */
package B;

import android.view.accessibility.AccessibilityNodeInfo;

public final class e_2 {
    public final Object a;

    public e_2(int id, CharSequence label) {
        this.a = new AccessibilityNodeInfo.AccessibilityAction(id, label);
    }

    public e_2(Object action) {
        this.a = action;
    }
}
