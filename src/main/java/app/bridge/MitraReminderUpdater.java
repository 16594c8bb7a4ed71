/*
 * Applies the daily reminder switch and its two optional time slots as chosen in the web page.
 * Turning it off clears all three preference flags, reschedules, and posts a status message back.
 * Turning it on may first detour through the notification permission request, storing the wanted
 * choices on the activity. Otherwise it saves the flags, reschedules, and shows a welcome
 * notification, but only when reminders were previously off.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import id.seltavex.app.MainActivity;
import id.seltavex.app.service.MitraReminderReceiver;
import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;
import app.reminder.PendingReminderRequest;

import kotlin.jvm.internal.Intrinsics;

public final class MitraReminderUpdater implements Runnable {
    public final MainActivity activity;
    public final boolean afternoon;
    public final boolean enabled;
    public final boolean evening;

    public MitraReminderUpdater(boolean z, MainActivity mainActivity, boolean z2, boolean z3) {
        this.enabled = z;
        this.activity = mainActivity;
        this.afternoon = z2;
        this.evening = z3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.enabled;
        MainActivity mainActivity = this.activity;
        if (!z) {
            CompatWrapper compatWrapper = mainActivity.prefs;
            if (compatWrapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            ((SharedPreferences) compatWrapper.target).edit().putBoolean("mitra_reminder_enabled", false).apply();
            CompatWrapper compatWrapper2 = mainActivity.prefs;
            if (compatWrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            ((SharedPreferences) compatWrapper2.target).edit().putBoolean("mitra_reminder_siang", false).apply();
            CompatWrapper compatWrapper3 = mainActivity.prefs;
            if (compatWrapper3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            ((SharedPreferences) compatWrapper3.target).edit().putBoolean("mitra_reminder_malam", false).apply();
            int i = MitraReminderReceiver.PENDING_REQUEST_CODE;
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Called only after all three flags have been written as false, so rescheduling
            // happens with the off state already stored.
            PrayerCompat.rescheduleMitraReminders(applicationContext);
            // This runnable is itself posted to the UI thread by the bridge, so runOnUiThread runs
            // the WebBridgeTask at once instead of queuing it.
            mainActivity.runOnUiThread(new WebBridgeTask(mainActivity, "Pengingat harian aplikasi dinonaktifkan.", true));
            return;
        }
        boolean z2 = this.afternoon;
        boolean z3 = this.evening;
        // The runtime notification permission exists from API 33; below that the check is skipped
        // and saving goes ahead directly.
        if (Build.VERSION.SDK_INT >= 33) {
            int i2 = MitraReminderReceiver.PENDING_REQUEST_CODE;
            if (!PrayerCompat.canPostNotifications(mainActivity)) {
                // Without permission nothing is saved here: the requested afternoon and evening
                // choices are parked in locationHelper as a PendingReminderRequest, and the
                // permission prompt is launched instead.
                mainActivity.locationHelper = new PendingReminderRequest(Boolean.TRUE, z2, z3);
                mainActivity.locationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return;
            }
        }
        CompatWrapper compatWrapper4 = mainActivity.prefs;
        if (compatWrapper4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Read before the enabled flag is overwritten, so it tells whether reminders were off
        // before this call.
        boolean z4 = ((SharedPreferences) compatWrapper4.target).getBoolean("mitra_reminder_enabled", false);
        CompatWrapper compatWrapper5 = mainActivity.prefs;
        if (compatWrapper5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        ((SharedPreferences) compatWrapper5.target).edit().putBoolean("mitra_reminder_enabled", true).apply();
        CompatWrapper compatWrapper6 = mainActivity.prefs;
        if (compatWrapper6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        ((SharedPreferences) compatWrapper6.target).edit().putBoolean("mitra_reminder_siang", z2).apply();
        CompatWrapper compatWrapper7 = mainActivity.prefs;
        if (compatWrapper7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        ((SharedPreferences) compatWrapper7.target).edit().putBoolean("mitra_reminder_malam", z3).apply();
        int i3 = MitraReminderReceiver.PENDING_REQUEST_CODE;
        Context applicationContext2 = mainActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        PrayerCompat.rescheduleMitraReminders(applicationContext2);
        // The welcome notification, with id 7200, fires only on an off-to-on change; enabling
        // again while already on, for instance to change the evening slot, skips it but still
        // posts the confirmation below.
        if (!z4) {
            Context applicationContext3 = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
            PrayerCompat.showMitraNotification(applicationContext3, 7200, "Pengingat Harian Contoso Aktif", "Pengingat utama hadir pukul 07.30 setiap pagi langsung dari Aplikasi Contoso.");
        }
        mainActivity.runOnUiThread(new WebBridgeTask(mainActivity, "Pengingat Pagi 07.30 WIB aktif langsung di Aplikasi Contoso!", true));
    }
}
