/*
 * Stand-in for a library accessibility delegate bridge: a platform View.AccessibilityDelegate that
 * hands each call on to the AccessibilityDelegateCompat it was made for, node info wrapped in B.j_2.
 */
package A;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.prayer.AccessibilityDelegateCompat;

public final class a_2 extends View.AccessibilityDelegate {
    public final AccessibilityDelegateCompat a;

    public a_2(AccessibilityDelegateCompat compat) {
        this.a = compat;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        a.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        a.onInitializeAccessibilityNodeInfo(host, new B.j_2(info));
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return a.performAccessibilityAction(host, action, args);
    }
}
