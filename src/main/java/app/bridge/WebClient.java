/*
 * Drives page navigation for MainActivity's WebView. Page start hides the error view and
 * re-enables swipe refresh. Page finish stops the refresh spinner, and a main-frame load error
 * shows the error view. Both start and finish pass the URL to updateRefreshEnabled. Link clicks
 * stay in the WebView only for http or https URLs on the site's hosts; all others are sent to
 * another app through a view intent.
 */
package app.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.seltavex.app.MainActivity;

import java.util.Locale;

public final class WebClient extends WebViewClient {
   public final MainActivity activity;

   public WebClient(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      MainActivity activity = this.activity;
      SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
      swipeRefresh.setRefreshing(false);
      // This runs after the spinner is stopped, so the refresh state for the finished URL is
      // decided last.
      activity.updateRefreshEnabled(url);
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      MainActivity activity = this.activity;
      View errorView = activity.errorView;
      errorView.setVisibility(8);
      // swipeEnabled is reset to true before updateRefreshEnabled runs, so each new page starts
      // from the same flag value.
      activity.swipeEnabled = true;
      activity.updateRefreshEnabled(url);
   }

   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Failed images or scripts inside a page are ignored; only a failed top-level document shows
      // the error view.
      if (request != null && request.isForMainFrame()) {
         MainActivity activity = this.activity;
         SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
         swipeRefresh.setRefreshing(false);
         View errorView = activity.errorView;
         errorView.setVisibility(0);
      }
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      boolean handled = false;
      if (request != null) {
         Uri url = request.getUrl();
         if (url != null) {
            String scheme = url.getScheme();
            // Scheme, host and path are lowercased with Locale.ROOT, and a missing part becomes
            // "", so the checks below never see null.
            String path = "";
            String lowerScheme;
            if (scheme != null) {
               lowerScheme = scheme.toLowerCase(Locale.ROOT);
            } else {
               lowerScheme = "";
            }

            String host = url.getHost();
            String lowerHost;
            if (host != null) {
               lowerHost = host.toLowerCase(Locale.ROOT);
            } else {
               lowerHost = "";
            }

            String rawPath = url.getPath();
            if (rawPath != null) {
               path = rawPath.toLowerCase(Locale.ROOT);
            }

            // Own site pages stay inside the WebView; everything else goes to an external app
            if ((lowerScheme.equals("http") || lowerScheme.equals("https")) && !path.endsWith(".apk")
                    && (lowerHost.equals("course.learnhub.example") || lowerHost.equals("learnhub.example") || lowerHost.endsWith(".learnhub.example"))) {
               return false;
            }

            try {
               // If no app can open the URL, the exception is swallowed and handled stays false,
               // so the WebView tries to load it itself.
               this.activity.startActivity(new Intent("android.intent.action.VIEW", url));
               handled = true;
            } catch (Throwable e) {
            }
         }
      }

      return handled;
   }
}
