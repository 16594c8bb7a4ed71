/*
 * Carries out native requests from the web page on the given activity, with the request data
 * passed as one string. The settings requests parse it as JSON. On Android 13 and later without
 * notification permission, they store the raw text on the activity and launch a permission request
 * instead of saving; otherwise they save to prefs and reschedule alarms through PrayerCompat. The
 * other kinds only forward the string to the page, the clipboard or the playback service.
 */
package app.bridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import id.seltavex.app.MainActivity
import id.seltavex.app.service.AdzanPlaybackService
import platform.NotificationChannelApi
import app.prayer.PrayerCompat
import org.json.JSONObject

/**
 * Native actions requested by the web page, run for [activity] with [payload].
 *   kind 0: passes a GPS result to the page.
 *   kind 1: copies a caption to the clipboard.
 *   kind 2: saves the prayer alarm settings.
 *   kind 3: saves the dzikir reminder settings.
 *   other kinds: starts or stops the adzan preview.
 */
class NativeActionTask(
    val activity: MainActivity,
    val payload: String,
    val kind: Int,
) : Runnable {

    /**
     * Builds the same task with payload and activity swapped in the argument list.
     */
    constructor(payload: String, activity: MainActivity, kind: Int) : this(activity, payload, kind)
    override fun run() {
        when (kind) {
            // payload goes into the script unquoted, so it must already be a valid JavaScript
            // expression such as a JSON object; when webView is null nothing runs.
            0 -> activity.webView?.evaluateJavascript(
                "window.__mqOnNativeGpsResult && window.__mqOnNativeGpsResult(${payload});",
                null
            )
            1 -> {
                val context = activity
                val text = payload
                try {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText("Caption Contoh", text))
                } catch (ignored: Throwable) {
                }
            }
            2 -> {
                val origin = payload
                try {
                    // enabled falls back to the saved setting, so a payload without it still asks
                    // for permission when alarms are already on, while {"enabled":false} goes
                    // straight to saving even without permission.
                    val obj = JSONObject(origin)
                    // Asks for the notification permission first; the settings are kept until it is answered.
                    if (obj.optBoolean("enabled", activity.prefs.isPrayerAlarmEnabled) && Build.VERSION.SDK_INT >= 33 && !PrayerCompat.canPostNotifications(activity)) {
                        activity.lastUrl = origin
                        activity.locationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        return
                    }
                    activity.prefs.applyPrayerSettings(obj)
                    // Checked after saving, so playback stops when the saved result has alarms
                    // off; alarms are rescheduled in either case.
                    if (!activity.prefs.isPrayerAlarmEnabled) PrayerCompat.stopAdzan(activity.applicationContext)
                    PrayerCompat.reschedulePrayerAlarms(activity.applicationContext)
                    activity.showMessage(true, if (activity.prefs.isPrayerAlarmEnabled) "Pengingat adzan aktif otomatis di HP Anda." else "Pengingat adzan dinonaktifkan.")
                } catch (error: Throwable) {
                    // Any failure, from bad JSON to scheduling, is reported through showMessage as
                    // a failed save.
                    activity.showMessage(false, "Gagal menyimpan pengaturan pengingat adzan.")
                }
            }
            3 -> {
                val origin = payload
                try {
                    val obj = JSONObject(origin)
                    // Permission is asked only when pagiEnabled or petangEnabled is true, so
                    // turning both off saves without it; any failure in this branch is dropped
                    // without a message.
                    if (obj.optBoolean("pagiEnabled", false) || obj.optBoolean("petangEnabled", false)) {
                        if (Build.VERSION.SDK_INT >= 33 && !PrayerCompat.canPostNotifications(activity)) {
                            activity.lastOrigin = origin
                            activity.locationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                            return
                        }
                    }
                    activity.prefs.applyDzikirSettings(obj)
                    PrayerCompat.rescheduleDzikirAlarms(activity.applicationContext)
                } catch (ignored: Throwable) {
                }
            }
            else -> {
                val origin = payload
                // "stop", or asking again for the kind that is already playing, stops playback.
                if (origin == "stop" || (AdzanPlaybackService.playing && AdzanPlaybackService.currentKind == origin)) {
                    PrayerCompat.stopAdzan(activity.applicationContext)
                } else {
                    // Any value other than "subuh" plays the "umum" preview; for example,
                    // "maghrib" maps to "umum".
                    val previewKind = if (origin == "subuh") "subuh" else "umum"
                    val intent = Intent(activity.applicationContext, AdzanPlaybackService::class.java).apply {
                        this.action = "id.seltavex.app.ACTION_ADZAN_PREVIEW"
                        this.putExtra("kind", previewKind)
                    }
                    try {
                        // API 26 and later start the service through
                        // NotificationChannelApi.startForegroundService and earlier versions
                        // through startService; a failed start is ignored.
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannelApi.startForegroundService(activity.applicationContext, intent)
                        } else {
                            activity.applicationContext.startService(intent)
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }
}
