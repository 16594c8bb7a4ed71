/*
 * Bridges WebView page events to MainActivity for location prompts, the loading bar and file
 * picking. A location prompt from an allowed origin is answered at once if the app already holds
 * location permission. Otherwise the callback and origin are parked in MainActivity.geoCallback
 * and pendingTarget, and both location permissions are passed to overlayPermissionLauncher.launch.
 * File choosing follows the same pattern through MainActivity.fileCallback: at most one callback
 * is kept, and an earlier one is answered with null before it is replaced.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import id.seltavex.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Holds no state of its own; everything it remembers between calls lives in the shared
 * MainActivity fields.
 */
public final class ChromeClient extends WebChromeClient {
   public final MainActivity activity;

   public ChromeClient(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGeolocationPermissionsHidePrompt() {
      // Dropping both fields means a later permission result has no prompt left to answer.
      MainActivity activity = this.activity;
      activity.geoCallback = null;
      activity.pendingTarget = null;
   }

   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      // Without a callback there is nothing to answer, so no state is touched.
      if (callback == null) {
         return;
      }

      MainActivity activity = this.activity;
      // Origins that fail MainActivity.isAllowedUrl are refused on the spot and never parked, so
      // they cannot displace a pending prompt.
      if (!MainActivity.isAllowedUrl(origin)) {
         callback.invoke(origin, false, false);
         return;
      }

      // The last argument false asks WebView not to retain the grant, so each new prompt comes
      // back through this method.
      if (MainActivity.hasLocationPermission(activity)) {
         callback.invoke(origin, true, false);
         return;
      }

      // Reject any prompt that is still waiting before replacing it
      GeolocationPermissions.Callback previous = activity.geoCallback;
      if (previous != null) {
         previous.invoke(activity.pendingTarget, false, false);
      }

      // The origin and callback are stored together so that whoever answers geoCallback can pass
      // the matching origin.
      activity.pendingTarget = origin;
      activity.geoCallback = callback;
      String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
      activity.overlayPermissionLauncher.launch(permissions);
   }

   @Override
   public final void onProgressChanged(WebView view, int progress) {
      MainActivity activity = this.activity;
      ProgressBar bar = activity.progressBar;
      bar.setProgress(progress);
      // The bar is shown only while 1 <= progress < 100, so it is hidden both before loading
      // starts and once a page reports 100.
      activity.progressBar.setVisibility(1 <= progress && progress < 100 ? 0 : 8);
   }

   @Override
   public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
      MainActivity activity = this.activity;
      // Answering the old callback with null ends that chooser request before the new one takes
      // its place.
      ValueCallback previous = activity.fileCallback;
      if (previous != null) {
         previous.onReceiveValue(null);
      }

      activity.fileCallback = callback;
      try {
         String[] acceptTypes;
         List types;
         // Entries for which StringsKt.isBlank returns true are dropped; the list stays null when params or
         // its accept types are null.
         if (params != null && (acceptTypes = params.getAcceptTypes()) != null) {
            ArrayList filtered = new ArrayList<>();
            types = filtered;
            for (String type : acceptTypes) {
               if (!StringsKt.isBlank(type)) {
                  filtered.add(type);
               }
            }
         } else {
            types = null;
         }

         // The fallback list CollectionsKt.emptyList() is used only when no accept types were supplied, not when
         // filtering leaves the list empty.
         if (types == null) {
            types = CollectionsKt.emptyList();
         }

         Intent intent = new Intent("android.intent.action.GET_CONTENT");
         intent.addCategory("android.intent.category.OPENABLE");
         String mimeType;
         if (types.size() == 1 && StringsKt.indexOf((CharSequence) types.get(0), "/", 0, false) >= 0) {
            mimeType = (String) types.get(0);
         } else {
            mimeType = "*/*";
         }

         intent.setType(mimeType);
         if (types.size() > 1) {
            intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) types.toArray(new String[0]));
         }

         activity.filePickerLauncher.launch(Intent.createChooser(intent, "Pilih Gambar atau Berkas"));
         // Returning true tells WebView that fileCallback will be answered later by whoever
         // handles the picker result.
         return true;
      } catch (Throwable e) {
         // On any failure the stored callback is answered with null and cleared, so the page is
         // not left waiting; false reports that no chooser was shown.
         ValueCallback pending = activity.fileCallback;
         if (pending != null) {
            pending.onReceiveValue(null);
         }

         activity.fileCallback = null;
         return false;
      }
   }
}
