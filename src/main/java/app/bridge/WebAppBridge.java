/*
 * Exposes native features to JavaScript in the activity's web view through methods marked
 * @JavascriptInterface. Getters answer synchronously with JSON strings built from activity.prefs
 * and live permission checks. Commands wrap their arguments in MainActionRunnable,
 * NativeActionTask, MitraReminderUpdater, PrayerLocationSaver or ActivityTask and post them with
 * runOnUiThread, because the WebView calls these methods on a background thread, not the UI
 * thread. The integer passed to MainActionRunnable selects its action, so the codes here must
 * match that class's switch. A null prefs field on the activity ends any reading call with an
 * exception.
 */
package app.bridge;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.JavascriptInterface;

import id.seltavex.app.MainActivity;
import id.seltavex.app.service.AdzanPlaybackService;
import id.seltavex.app.service.MitraReminderReceiver;
import id.seltavex.app.widget.PrayerWidgetDarkProvider;
import id.seltavex.app.widget.PrayerWidgetLightProvider;
import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.widget.PrayerWidgetUpdater;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppBridge {
    public final MainActivity activity;

    public WebAppBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final void checkUpdate() {
        MainActivity mainActivity = this.activity;
        // Code 4 records the check time and starts the update check on a worker thread.
        mainActivity.runOnUiThread(new MainActionRunnable(mainActivity, 4));
    }

    @JavascriptInterface
    public final String getAppVersion() {
        // Fixed values reported to the page; neither method reads package information.
        return "1.1.0";
    }

    @JavascriptInterface
    public final int getAppVersionCode() {
        return 11;
    }

    @JavascriptInterface
    public final String getDzikirReminderJson() {
        try {
            MainActivity mainActivity = this.activity;
            CompatWrapper compatWrapper = mainActivity.prefs;
            if (compatWrapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            int i = MitraReminderReceiver.PENDING_REQUEST_CODE;
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Permission is read on every call rather than cached, so the page sees a grant made
            // since its last query.
            boolean canPostNotifications = PrayerCompat.canPostNotifications(applicationContext);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("supported", true);
            jSONObject.put("pagiEnabled", ((SharedPreferences) compatWrapper.target).getBoolean("dzikir_pagi_enabled", false));
            // Stored times pass through RangesKt.coerceIn with bounds 0 to 23 for hours and 0 to
            // 59 for minutes; absent keys default to 5:30 for the morning reminder and 16:00 for
            // the evening one.
            jSONObject.put("pagiHour", RangesKt.coerceIn(((SharedPreferences) compatWrapper.target).getInt("dzikir_pagi_hour", 5), 0, 23));
            jSONObject.put("pagiMinute", RangesKt.coerceIn(((SharedPreferences) compatWrapper.target).getInt("dzikir_pagi_minute", 30), 0, 59));
            jSONObject.put("petangEnabled", ((SharedPreferences) compatWrapper.target).getBoolean("dzikir_petang_enabled", false));
            jSONObject.put("petangHour", RangesKt.coerceIn(((SharedPreferences) compatWrapper.target).getInt("dzikir_petang_hour", 16), 0, 23));
            jSONObject.put("petangMinute", RangesKt.coerceIn(((SharedPreferences) compatWrapper.target).getInt("dzikir_petang_minute", 0), 0, 59));
            jSONObject.put("hasPermission", canPostNotifications);
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            return jSONObject2;
        } catch (JSONException e) {
            // sneakyThrow throws the JSONException itself; the outer throw is never reached but
            // lets the compiler treat the catch as ending the method.
            throw sneakyThrow(e);
        }
    }

    @JavascriptInterface
    public final String getMitraReminderJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            MainActivity mainActivity = this.activity;
            CompatWrapper compatWrapper = mainActivity.prefs;
            if (compatWrapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Reads the same three flags MitraReminderUpdater writes, so the page can restore its
            // toggles.
            jSONObject.put("enabled", ((SharedPreferences) compatWrapper.target).getBoolean("mitra_reminder_enabled", false));
            CompatWrapper compatWrapper2 = mainActivity.prefs;
            if (compatWrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            jSONObject.put("siang", ((SharedPreferences) compatWrapper2.target).getBoolean("mitra_reminder_siang", false));
            CompatWrapper compatWrapper3 = mainActivity.prefs;
            if (compatWrapper3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            jSONObject.put("malam", ((SharedPreferences) compatWrapper3.target).getBoolean("mitra_reminder_malam", false));
            int i = MitraReminderReceiver.PENDING_REQUEST_CODE;
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            jSONObject.put("hasPermission", PrayerCompat.canPostNotifications(applicationContext));
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            return jSONObject2;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @JavascriptInterface
    public final String getPrayerAlarmJson() {
        MainActivity mainActivity = this.activity;
        CompatWrapper compatWrapper = mainActivity.prefs;
        if (compatWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        int i = MitraReminderReceiver.PENDING_REQUEST_CODE;
        Context applicationContext = mainActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        boolean canPostNotifications = PrayerCompat.canPostNotifications(applicationContext);
        Context applicationContext2 = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        // Both permission checks and the static playback state of AdzanPlaybackService are sampled
        // at call time and passed to compatWrapper.buildStatusJson, whose result is returned as
        // text.
        boolean canScheduleExactAlarms = PrayerCompat.canScheduleExactAlarms(applicationContext2);
        boolean playing = AdzanPlaybackService.playing;
        String jSONObject = compatWrapper.buildStatusJson(canPostNotifications, canScheduleExactAlarms, AdzanPlaybackService.playing, AdzanPlaybackService.currentKind).toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
        return jSONObject;
    }

    @JavascriptInterface
    public final String getProgressJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            MainActivity mainActivity = this.activity;
            CompatWrapper compatWrapper = mainActivity.prefs;
            if (compatWrapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // The progress counters default to 0 when never stored, and enabled defaults to true.
            jSONObject.put("currentIndex", compatWrapper.getCurrentIndex());
            CompatWrapper compatWrapper2 = mainActivity.prefs;
            if (compatWrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            jSONObject.put("totalRead", ((SharedPreferences) compatWrapper2.target).getInt("total_read", 0));
            CompatWrapper compatWrapper3 = mainActivity.prefs;
            if (compatWrapper3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Locale.US fixes the digits of the yyyy-MM-dd string whatever the device locale, so
            // today's key has the same form on every device.
            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            SharedPreferences sharedPreferences = (SharedPreferences) compatWrapper3.target;
            // Today's count only counts when it was stored today
            jSONObject.put("todayCount", Intrinsics.areEqual(sharedPreferences.getString("today_date", ""), format) ? sharedPreferences.getInt("today_count", 0) : 0);
            CompatWrapper compatWrapper4 = mainActivity.prefs;
            if (compatWrapper4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            jSONObject.put("khatamCount", ((SharedPreferences) compatWrapper4.target).getInt("khatam_count", 0));
            CompatWrapper compatWrapper5 = mainActivity.prefs;
            if (compatWrapper5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            jSONObject.put("enabled", ((SharedPreferences) compatWrapper5.target).getBoolean("enabled", true));
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            return jSONObject2;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @JavascriptInterface
    public final void openExactAlarmSettings() {
        MainActivity mainActivity = this.activity;
        // Code 3 opens the exact alarm screen, falling back to app details.
        mainActivity.runOnUiThread(new MainActionRunnable(mainActivity, 3));
    }

    @JavascriptInterface
    public final void openSettings() {
        MainActivity mainActivity = this.activity;
        // Code 0 opens SettingsActivity.
        mainActivity.runOnUiThread(new MainActionRunnable(mainActivity, 0));
    }

    @JavascriptInterface
    public final boolean pinPrayerWidget(String str) {
        Class cls;
        Intrinsics.checkNotNullParameter(str, "theme");
        MainActivity mainActivity = this.activity;
        // Pinning widgets from an app needs API 26; older devices get false at once.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mainActivity.getApplicationContext());
            if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported()) {
                return false;
            }
            // Only "dark", in any letter case, picks the dark provider; every other theme string
            // gets the light provider.
            if (str.equalsIgnoreCase("dark")) {
                cls = PrayerWidgetDarkProvider.class;
            } else {
                cls = PrayerWidgetLightProvider.class;
            }
            ComponentName componentName = new ComponentName(mainActivity.getApplicationContext(), cls);
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // updateAll runs before the pin request is made.
            PrayerWidgetUpdater.updateAll(applicationContext);
            return appWidgetManager.requestPinAppWidget(componentName, null, null);
        } catch (Throwable unused) {
            // Any failure, including an exception from the pin request, returns false to the page.
            return false;
        }
    }

    @JavascriptInterface
    public final void previewAdzan(String str) {
        Intrinsics.checkNotNullParameter(str, "kind");
        MainActivity mainActivity = this.activity;
        // NativeActionTask codes used here are 4 for the adzan preview, 3 for the dzikir reminder
        // config and 2 for the prayer alarm config; the string argument is passed on as given.
        mainActivity.runOnUiThread(new NativeActionTask(str, mainActivity, 4));
    }

    @JavascriptInterface
    public final void requestNativeGps() {
        MainActivity mainActivity = this.activity;
        // Code 5 falls into the default branch of MainActionRunnable, which fetches location or
        // asks for permission.
        mainActivity.runOnUiThread(new MainActionRunnable(mainActivity, 5));
    }

    @JavascriptInterface
    public final String reverseGeocode(double d, double d2) {
        // Runs on the calling JavaScript thread instead of being posted, since a posted task could
        // not return the name to the caller.
        return this.activity.resolveCityName(d, d2);
    }

    @JavascriptInterface
    public final void saveDzikirReminder(String str) {
        Intrinsics.checkNotNullParameter(str, "configJson");
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new NativeActionTask(str, mainActivity, 3));
    }

    @JavascriptInterface
    public final void savePrayerAlarmConfig(String str) {
        Intrinsics.checkNotNullParameter(str, "configJson");
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new NativeActionTask(str, mainActivity, 2));
    }

    @JavascriptInterface
    public final void setMitraReminder(boolean z, boolean z2, boolean z3) {
        MainActivity mainActivity = this.activity;
        // Returns before anything is saved, so calling getMitraReminderJson right after may still
        // show the old flags.
        mainActivity.runOnUiThread(new MitraReminderUpdater(z, mainActivity, z2, z3));
    }

    @JavascriptInterface
    public final void setNightMode(boolean z) {
        MainActivity mainActivity = this.activity;
        // The two ActivityTask constructors differ by signature: (boolean, activity) here for
        // night mode and (0, activity, boolean) below for swipe refresh.
        mainActivity.runOnUiThread(new ActivityTask(z, mainActivity));
    }

    @JavascriptInterface
    public final void setSwipeRefreshEnabled(boolean z) {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new ActivityTask(0, mainActivity, z));
    }

    @JavascriptInterface
    public final void shareImageWithText(String str, String str2, String str3, String str4) {
        // Called directly without runOnUiThread; only the last argument differs between the two
        // share methods.
        MainActivity.downloadMedia(this.activity, str, str2, str3, str4, "Bagikan Poster Contoso");
    }

    @JavascriptInterface
    public final void shareVideoWithText(String str, String str2, String str3, String str4) {
        MainActivity.downloadMedia(this.activity, str, str2, str3, str4, "Bagikan Video Contoso");
    }

    @JavascriptInterface
    public final void stopAdzan() {
        MainActivity mainActivity = this.activity;
        // Code 1 stops adzan playback through PrayerCompat.stopAdzan with the application context.
        mainActivity.runOnUiThread(new MainActionRunnable(mainActivity, 1));
    }

    @JavascriptInterface
    public final void syncPrayerLocation(double d, double d2, double d3, String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "cityName");
        Intrinsics.checkNotNullParameter(str2, "region");
        MainActivity mainActivity = this.activity;
        // Coordinates, time zone, city and region go unchecked to PrayerLocationSaver, which tests
        // for NaN and out-of-range values on the UI thread.
        mainActivity.runOnUiThread(new PrayerLocationSaver(str, mainActivity, d, d2, d3, str2));
    }

    @JavascriptInterface
    public final void testPopup() {
        MainActivity mainActivity = this.activity;
        // Code 2 shows the recitation overlay, passing true to showOverlay.
        mainActivity.runOnUiThread(new MainActionRunnable(mainActivity, 2));
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked under erasure, so the checked exception leaves as is and the
        // declared RuntimeException return is never produced.
        throw (T) throwable;
    }
}
