/*
 * Wraps a platform View.AccessibilityDelegate and forwards event and node-info setup to it
 * unchanged. Action handling asks the wrapped delegate first. Only when it reports failure does
 * the code fall back to clicking a ClickableSpan, chosen by an ID in the action arguments and
 * stored in a view tag. The constructor also creates an AccessibilityDelegateAdapter bridge that
 * receives this instance.
 */
package app.prayer;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateAdapter;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import id.seltavex.app.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Shared plain platform delegate used by the no-argument constructor, so wrappers built that
     * way add no behavior of their own before the span fallback.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityDelegateAdapter bridge;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.bridge = new AccessibilityDelegateAdapter(this);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Passes the platform node held in the wrapper's mInfo field, so the delegate fills the same
     * object the caller holds.
     */
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.mInfo);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        WeakReference<ClickableSpan> span;
        // Registered actions come from a view tag; a view without that tag is treated as having
        // none.
        List<AccessibilityNodeInfoCompat.AccessibilityActionCompat> actionList = (List) host.getTag(R.id.tag_accessibility_actions);
        if (actionList == null) {
            actionList = Collections.emptyList();
        }
        // The matching registered action is looked up, but the result of the lookup is not used.
        int i = 0;
        while (true) {
            if (i >= actionList.size()) {
                break;
            }
            if (((AccessibilityNodeInfo.AccessibilityAction) actionList.get(i).mAction).getId() != action) {
                i++;
            } else {
                break;
            }
        }
        // The wrapped delegate gets the first chance; a true result is returned as is and skips
        // the span fallback.
        boolean result = this.delegate.performAccessibilityAction(host, action, args);
        if (!result) {
            boolean foundAndExecuted = false;
            // The span fallback runs only for the clickable-span action ID with non-null
            // arguments; any other unhandled action returns the delegate's false.
            if (action == R.id.accessibility_action_clickable_span && args != null) {
                // A missing ID key yields -1, which finds nothing unless an entry was stored under
                // -1.
                int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
                SparseArray<WeakReference<ClickableSpan>> spans = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
                // Spans are held through weak references keyed by ID, so a span that has been
                // collected gives null at the next line and the action returns false.
                if (spans != null && (span = spans.get(spanId)) != null) {
                    ClickableSpan clickableSpan = span.get();
                    if (clickableSpan != null) {
                        // A fresh node is built so the span is clicked only if it still appears in
                        // the text the view currently exposes. For example, a span removed from
                        // the text but not yet collected is not clicked.
                        AccessibilityNodeInfo node = host.createAccessibilityNodeInfo();
                        CharSequence text = node.getText();
                        ClickableSpan[] nodeSpans = null;
                        if (text instanceof Spanned) {
                            nodeSpans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        int index = 0;
                        while (true) {
                            if (nodeSpans == null || index >= nodeSpans.length) {
                                break;
                            }
                            // Matching uses equals against each span in the node text, from start
                            // to end.
                            if (!clickableSpan.equals(nodeSpans[index])) {
                                index++;
                            } else {
                                clickableSpan.onClick(host);
                                foundAndExecuted = true;
                                break;
                            }
                        }
                    }
                }
                // For the span action the result is whether a click happened, regardless of the
                // delegate's false.
                return foundAndExecuted;
            }
        }
        return result;
    }

}
