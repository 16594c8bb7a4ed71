/*
 * Handles a scheduled prayer-alarm broadcast by turning the intent's slot and timing extras into
 * an adzan playback, a notification or nothing. It first checks the stored alarm toggle, then
 * takes a partial wake lock, and chooses the action from the slot's stored mode and whether the
 * alarm is a preparation warning. A finally block then reschedules the alarms, refreshes the
 * widgets and releases the lock, even if the chosen action throws. The two early returns (toggle
 * off or no slot) skip all three.
 */
package id.seltavex.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import app.prayer.CompatWrapper
import app.prayer.PrayerCompat
import app.prayer2.PrayerTimes
import app.widget.PrayerWidgetUpdater
import java.util.Locale

class PrayerAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Use context wrapper to resolve toggle states from storage
        val prefs = CompatWrapper(context, 8)

        // Gate alarm module inside BroadcastReceiver
        if (!prefs.isPrayerAlarmEnabled()) {
            return
        }

        // A missing "slot" extra ends handling before the wake lock is taken, so no alarms are
        // rescheduled and no widgets are refreshed.
        val slot = intent.getStringExtra("slot") ?: return
        val isPrep = intent.getBooleanExtra("is_prep", false)
        // A value of 0 means no minutes came with the intent, and the prep notification then falls
        // back to the stored prep minutes.
        val prepMinutes = intent.getIntExtra("prep_min", 0)
        val timeText = intent.getStringExtra("time_text") ?: ""
        // Read city from intent with prefs fallback
        val cityText = intent.getStringExtra("city_text") ?: prefs.getPrayerCityName()
        // Only the first character is upper-cased, using Locale.ROOT so the result does not depend
        // on the device locale; for example, "fajr" becomes "Fajr".
        val slotUpper = slot.replaceFirstChar { it.toString().uppercase(Locale.ROOT) }

        // Acquire WakeLock so the device stays awake while the alert is started
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // If creating or acquiring the lock fails, wakeLock becomes null and the alert still runs
        // without it.
        val wakeLock = try {
            pm?.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "seltavex:adzan_trigger",
            )?.apply {
                // Hold for at most 8 seconds, then auto-release
                acquire(8_000L)
            }
        } catch (_: Throwable) { null }

        try {
            // At the actual prayer time, only "adzan" and "notif" produce output, while the prep
            // branch below skips only "off".
            val mode = prefs.getPrayerMode(slot)
            // A prep alert needs three things: a mode other than "off", an obligatory slot and
            // stored prep minutes above zero.
            if (isPrep) {
                // Preparation time pre-alert warning notification
                if (mode != "off" && PrayerTimes.isObligatorySlot(slot) && prefs.getPrayerPrepMinutes() > 0) {
                    PrayerCompat.showPrayerNotification(
                        context,
                        slot,
                        slotUpper,
                        timeText,
                        cityText,
                        true,
                        if (prepMinutes > 0) prepMinutes else prefs.getPrayerPrepMinutes(),
                    )
                }
            } else {
                // Actual prayer time (adzan) reached
                if (mode == "adzan") {
                    // A non-obligatory slot in "adzan" mode gets a plain notification instead of
                    // the adzan.
                    if (PrayerTimes.isObligatorySlot(slot)) {
                        // Always attempt playAdzan
                        PrayerCompat.playAdzan(
                            context,
                            slot,
                            slotUpper,
                            timeText,
                            cityText,
                        )
                    } else {
                        // Optional prayer (Dhuha) -> normal notification
                        PrayerCompat.showPrayerNotification(
                            context,
                            slot,
                            slotUpper,
                            timeText,
                            cityText,
                            false,
                            0,
                        )
                    }
                } else if (mode == "notif") {
                    // Notification only mode -> display standard warning
                    PrayerCompat.showPrayerNotification(
                        context,
                        slot,
                        slotUpper,
                        timeText,
                        cityText,
                        false,
                        0,
                    )
                }
            }
        } finally {
            // Always reschedule the alarms and refresh widgets.
            PrayerCompat.reschedulePrayerAlarms(context)
            PrayerWidgetUpdater.updateAll(context)
            // Release WakeLock
            try {
                // The isHeld check skips a lock that was never acquired or that its 8-second
                // timeout already released.
                if (wakeLock?.isHeld == true) wakeLock.release()
            } catch (_: Throwable) {}
        }
    }
}
