/*
 * Runs one native action for the web bridge, chosen by an integer code fixed at construction and
 * dispatched in a switch. Code 0 opens settings, 1 stops adzan playback, 2 shows the recitation
 * overlay, 3 opens the system screen for exact alarms, and 4 starts an update check. Any other
 * value starts the location flow. WebAppBridge posts instances to the UI thread with matching
 * codes.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import id.seltavex.app.MainActivity;
import id.seltavex.app.SettingsActivity;
import id.seltavex.app.service.AdzanPlaybackService;
import app.prayer.PrayerCompat;
import app.recitation.RecitationOverlay;

import kotlin.jvm.internal.Intrinsics;

public final class MainActionRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActionRunnable(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
            case 1:
                boolean playing = AdzanPlaybackService.playing;
                MainActivity mainActivity2 = this.activity;
                Context applicationContext = mainActivity2.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                PrayerCompat.stopAdzan(applicationContext);
                return;
            case 2:
                WindowManager windowManager = RecitationOverlay.windowManager;
                MainActivity mainActivity3 = this.activity;
                Context applicationContext2 = mainActivity3.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                RecitationOverlay.showOverlay(applicationContext2, true);
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                try {
                    // The exact alarm permission screen exists from API 31; older versions open
                    // the app details screen instead.
                    if (Build.VERSION.SDK_INT >= 31) {
                        Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                        intent.setData(Uri.parse("package:" + mainActivity4.getPackageName()));
                        mainActivity4.startActivity(intent);
                        return;
                    }
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.parse("package:" + mainActivity4.getPackageName()));
                    mainActivity4.startActivity(intent2);
                    return;
                } catch (Throwable unused) {
                    // Fall back to the app details screen
                    try {
                        // Reached when the first start throws, for example when no activity
                        // handles the intent; if this start throws too, the error is swallowed and
                        // nothing opens.
                        Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent3.setData(Uri.parse("package:" + mainActivity4.getPackageName()));
                        mainActivity4.startActivity(intent3);
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
            case 4:
                MainActivity mainActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity5, "activity");
                Context applicationContext3 = mainActivity5.getApplicationContext();
                SharedPreferences.Editor edit = applicationContext3.getSharedPreferences("seltavex_update_prefs", 0).edit();
                long currentTimeMillis = System.currentTimeMillis();
                // The check time is saved before the worker starts, so it is recorded even if the
                // check itself fails; the preferences file is opened with mode 0, MODE_PRIVATE.
                edit.putLong("last_check_ms", currentTimeMillis).apply();
                // The WebBridgeTask runs on a fresh thread instead of the UI thread this runnable
                // occupies.
                new Thread(new WebBridgeTask(true, mainActivity5, applicationContext3)).start();
                return;
            default:
                MainActivity mainActivity6 = this.activity;
                // When location permission is already granted, the location is fetched at once.
                // Otherwise geoPending is set to true before fine and coarse location are
                // requested through overlayPermissionLauncher, and no fetch happens here.
                if (MainActivity.hasLocationPermission(mainActivity6)) {
                    mainActivity6.fetchLocation();
                    return;
                } else {
                    mainActivity6.geoPending = true;
                    mainActivity6.overlayPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    return;
                }
        }
    }
}
