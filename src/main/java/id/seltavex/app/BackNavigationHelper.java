/*
 * Registers MainActivity's back callback: while the holder is enabled and the WebView has history,
 * back steps through that history; otherwise the activity takes the default back action.
 */
package id.seltavex.app;

import app.bridge.CallbackHolder;

import android.webkit.WebView;

final class BackNavigationHelper {
    private BackNavigationHelper() {
    }

    static void addCallback(MainActivity activity, CallbackHolder holder) {
        activity.addBackHandler(() -> {
            WebView webView = activity.webView;
            if (holder.enabled && webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                androidx.activity.DefaultBackPress.onBackPressed(activity);
            }
        });
    }
}
