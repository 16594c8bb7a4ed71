/*
 * Receives activity results for MainActivity and dispatches on a kind code fixed at construction.
 * Kind 2 takes a single permission grant and completes whichever pending reminder request the
 * activity holds, checking dzikir settings, then prayer settings, then the mitra reminder. Kind 3
 * completes a WebView file chooser. Every other kind takes a map of location permission grants and
 * answers both the WebView geolocation prompt and a pending page location request. Each pending
 * value is read and cleared on the activity before it is acted on, so one result completes one
 * request, and checked exceptions are rethrown unchecked. Kind 5 answers pull-to-refresh's
 * question whether the page can still scroll up.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reminder.PendingReminderRequest;
import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;
import id.seltavex.app.MainActivity;
import id.seltavex.app.service.DzikirReminderReceiver;
import id.seltavex.app.service.MitraReminderReceiver;
import R.ActivityCallback;
import R.ResultCallback;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ActivityResultHandler implements ActivityCallback, androidx.activity.result.ActivityResultCallback, ResultCallback, playback.PlaybackObserver {
    public final MainActivity activity;
    /**
     * 2 for the single-permission result, 3 for the file chooser result, any other value for the
     * location permission map.
     */
    public final int kind;

    public ActivityResultHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        try {
            switch (this.kind) {
                case 2:
                    MainActivity mainActivity = this.activity;
                    boolean granted = ((Boolean) obj).booleanValue();
                    String dzikirSettings = mainActivity.lastOrigin;
                    // Only the first pending request found is handled; when lastOrigin is set,
                    // lastUrl and locationHelper are left for a later result.
                    if (dzikirSettings != null) {
                        // Cleared before the grant is checked, so a denial also discards the
                        // stored settings; on this path a denial shows the user nothing.
                        mainActivity.lastOrigin = null;
                        if (granted) {
                            try {
                                CompatWrapper compatWrapper = mainActivity.prefs;
                                if (compatWrapper == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                // The stored string is parsed as JSON here; a parse or save
                                // failure is swallowed without any message, unlike the prayer path
                                // below.
                                compatWrapper.applyDzikirSettings(new JSONObject(dzikirSettings));
                                int dzikirCode = DzikirReminderReceiver.PENDING_REQUEST_CODE;
                                Context applicationContext = mainActivity.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                PrayerCompat.rescheduleDzikirAlarms(applicationContext);
                                return;
                            } catch (Throwable unused) {
                                return;
                            }
                        }
                        return;
                    }
                    String prayerSettings = mainActivity.lastUrl;
                    if (prayerSettings != null) {
                        mainActivity.lastUrl = null;
                        // Unlike the dzikir path, both a denial and a save failure produce a false
                        // message through showMessage.
                        if (granted) {
                            try {
                                CompatWrapper compatWrapper2 = mainActivity.prefs;
                                if (compatWrapper2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                compatWrapper2.applyPrayerSettings(new JSONObject(prayerSettings));
                                Context applicationContext2 = mainActivity.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                                // Rescheduling follows the save; if applying throws, no reschedule
                                // happens and the failure message is shown instead.
                                PrayerCompat.reschedulePrayerAlarms(applicationContext2);
                                mainActivity.showMessage(true, "Pengingat adzan aktif otomatis di HP Anda.");
                                return;
                            } catch (Throwable unused2) {
                                mainActivity.showMessage(false, "Gagal menyimpan pengaturan pengingat adzan.");
                                return;
                            }
                        } else {
                            mainActivity.showMessage(false, "Izin notifikasi belum disetujui. Aktifkan di Pengaturan HP -> Aplikasi Contoh.");
                            return;
                        }
                    }
                    PendingReminderRequest pendingReminderRequest = mainActivity.locationHelper;
                    // Cleared even when null; reaching here means neither settings string was
                    // pending.
                    mainActivity.locationHelper = null;
                    if (pendingReminderRequest != null) {
                        if (granted) {
                            CompatWrapper compatWrapper3 = mainActivity.prefs;
                            if (compatWrapper3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            ((SharedPreferences) compatWrapper3.target).edit().putBoolean("mitra_reminder_enabled", ((Boolean) pendingReminderRequest.enabled).booleanValue()).apply();
                            CompatWrapper compatWrapper4 = mainActivity.prefs;
                            if (compatWrapper4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            ((SharedPreferences) compatWrapper4.target).edit().putBoolean("mitra_reminder_siang", ((Boolean) pendingReminderRequest.noon).booleanValue()).apply();
                            CompatWrapper compatWrapper5 = mainActivity.prefs;
                            if (compatWrapper5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            ((SharedPreferences) compatWrapper5.target).edit().putBoolean("mitra_reminder_malam", ((Boolean) pendingReminderRequest.night).booleanValue()).apply();
                            int mitraCode = MitraReminderReceiver.PENDING_REQUEST_CODE;
                            Context applicationContext3 = mainActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                            // Mitra and prayer alarms are both rescheduled only after all three
                            // flags are stored.
                            PrayerCompat.rescheduleMitraReminders(applicationContext3);
                            Context applicationContext4 = mainActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
                            PrayerCompat.reschedulePrayerAlarms(applicationContext4);
                            // The confirmation notification is posted only when the request
                            // enables the reminder; the WebBridgeTask message is posted on the UI
                            // thread either way.
                            if (((Boolean) pendingReminderRequest.enabled).booleanValue()) {
                                Context applicationContext5 = mainActivity.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext5, "getApplicationContext(...)");
                                PrayerCompat.showMitraNotification(applicationContext5, 7200, "Pengingat Harian Contoh Aktif", "Pengingat utama hadir pukul 07.30 setiap pagi langsung dari Aplikasi Contoh.");
                            }
                            mainActivity.runOnUiThread(new WebBridgeTask(mainActivity, "Pengingat Pagi 07.30 WIB aktif langsung di Aplikasi Contoh!", true));
                            return;
                        }
                        // On denial nothing is saved, but the request is still consumed because
                        // locationHelper was cleared above.
                        mainActivity.runOnUiThread(new WebBridgeTask(mainActivity, "Izin notifikasi belum disetujui. Aktifkan di Pengaturan HP -> Aplikasi Contoh.", false));
                        return;
                    }
                    return;
                case 3:
                    MainActivity mainActivity2 = this.activity;
                    androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                    ValueCallback valueCallback = mainActivity2.fileCallback;
                    // The callback is cleared before use so a second result cannot deliver to the
                    // same chooser.
                    mainActivity2.fileCallback = null;
                    if (valueCallback != null) {
                        Intent resultData = result.getData();
                        Uri[] parseResult = WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), resultData);
                        // Fallback when parseResult gives null for a result code of -1
                        // (Activity.RESULT_OK): the single URI from getData() is wrapped in a
                        // one-element array.
                        if (parseResult == null && result.getResultCode() == -1) {
                            Uri data = resultData != null ? resultData.getData() : null;
                            if (data != null) {
                                parseResult = new Uri[]{data};
                            }
                        }
                        // The callback is invoked even with null, after a cancelled or empty pick,
                        // which completes the WebView's pending file request.
                        valueCallback.onReceiveValue(parseResult);
                        return;
                    }
                    return;
                default:
                    MainActivity mainActivity3 = this.activity;
                    Map map = (Map) obj;
                    boolean fineGranted = Intrinsics.areEqual(map.get("android.permission.ACCESS_FINE_LOCATION"), Boolean.TRUE);
                    Object coarseResult = map.get("android.permission.ACCESS_COARSE_LOCATION");
                    Boolean bool = Boolean.TRUE;
                    // Either permission counts: coarse alone is enough when fine is denied.
                    boolean locationGranted = fineGranted || Intrinsics.areEqual(coarseResult, bool);
                    GeolocationPermissions.Callback callback = mainActivity3.geoCallback;
                    String origin = mainActivity3.pendingTarget;
                    // Both fields are cleared before the callback runs, so a repeated result
                    // cannot answer the same WebView prompt twice.
                    mainActivity3.geoCallback = null;
                    mainActivity3.pendingTarget = null;
                    if (callback != null) {
                        // The last argument, false, tells WebView not to retain the decision, so
                        // the origin is asked again next time.
                        callback.invoke(origin, locationGranted, false);
                    }
                    // A set geoPending flag is consumed here: a grant calls fetchLocation, a
                    // denial sends {"ok":false,"code":1} through evaluateJs.
                    if (mainActivity3.geoPending) {
                        mainActivity3.geoPending = false;
                        if (locationGranted) {
                            mainActivity3.fetchLocation();
                            return;
                        }
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("ok", false);
                        jSONObject.put("code", 1);
                        mainActivity3.evaluateJs(jSONObject);
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // R.ResultCallback
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return child != null && child.canScrollVertically(-1);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
