/*
 * Stand-in for a library accessibility delegate bridge: a platform View.AccessibilityDelegate that
 * hands each call on to the AccessibilityDelegateCompat it was made for, node info wrapped in an
 * AccessibilityNodeInfoCompat.
 */
package androidx.core.view;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.prayer.AccessibilityDelegateCompat;

public final class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    public final AccessibilityDelegateCompat mCompat;

    public AccessibilityDelegateAdapter(AccessibilityDelegateCompat compat) {
        this.mCompat = compat;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        mCompat.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        mCompat.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return mCompat.performAccessibilityAction(host, action, args);
    }
}
