/*
 * Sends the results of native work back to the page in the activity's WebView by evaluating
 * guarded JavaScript calls, and separately polls a version endpoint and posts either an update
 * dialog or a short status message with runOnUiThread. The job is fixed by the constructor that
 * built the task: the four constructors differ only in parameter order, and each one sets kind.
 * The generic reason field holds a message string for the page callbacks and a Context for the
 * update check, and params is the success flag or the show-result flag.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.os.Build
import id.seltavex.app.MainActivity
import id.seltavex.app.service.AdzanPlaybackService
import app.prayer.PrayerCompat
import app.core.UpdateDialog
import app.location.LocationFetchTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Runnables that report native results back to the web page, or check the server for an app update.
 */
class WebBridgeTask : Runnable {
    /**
     * Set only by the constructors; 0, 1 and 2 send page callbacks, and 3 runs the update check
     * through the else branch.
     */
    val kind: Int
    val activity: Activity
    val reason: Any
    val params: Boolean

    constructor(activity: MainActivity, reason: String, params: Boolean) {
        kind = 0
        this.activity = activity
        this.reason = reason
        this.params = params
    }

    constructor(activity: MainActivity, params: Boolean, reason: String) {
        kind = 1
        this.activity = activity
        this.params = params
        this.reason = reason
    }

    constructor(params: Boolean, activity: Activity, reason: Context) {
        kind = 3
        this.params = params
        this.activity = activity
        this.reason = reason
    }

    constructor(params: Boolean, reason: String, activity: MainActivity) {
        kind = 2
        this.params = params
        this.reason = reason
        this.activity = activity
    }

    override fun run() {
        when (kind) {
            0 -> { // reports the reminder result to the page
                val main = activity as MainActivity
                if (main.webView == null) return
                // JSONObject.quote escapes the message and wraps it in double quotes, so it lands
                // in the script as a valid string literal, while the boolean prints as true or
                // false.
                val messageJson = JSONObject.quote(reason as String)
                // The typeof guard turns the call into a no-op when the page has not defined the
                // callback.
                val js = "if(typeof window.onMqNativeReminderResult==='function'){window.onMqNativeReminderResult(${params}," + messageJson + ");}"
                main.webView.evaluateJavascript(js, null)
            }
            1 -> { // reports the prayer alarm status to the page
                val main = activity as MainActivity
                val message = reason as String
                if (main.webView == null) return
                val status = main.prefs.buildStatusJson(
                    PrayerCompat.canPostNotifications(main.applicationContext),
                    PrayerCompat.canScheduleExactAlarms(main.applicationContext),
                    AdzanPlaybackService.playing,
                    AdzanPlaybackService.currentKind
                )
                // ok and message are added to the status object, whose toString gives a JSON
                // object literal that is passed to the page callback as its only argument.
                status.put("ok", params)
                status.put("message", message)
                val js = "if(typeof window.onMqPrayerAlarmUpdated==='function'){window.onMqPrayerAlarmUpdated(" + status + ");}"
                main.webView.evaluateJavascript(js, null)
            }
            2 -> { // reports the share result to the page
                val message = reason as String
                val main = activity as MainActivity
                val result = params.toString()
                // Any throwable from quoting or evaluating, a missing webView included, is
                // swallowed, so the page simply gets no call.
                try {
                    val quoted = JSONObject.quote(message)
                    main.webView.evaluateJavascript("window.__mqOnNativeShareDone && window.__mqOnNativeShareDone(" + result + ", " + quoted + ");", null)
                } catch (ignored: Throwable) {
                }
            }
            else -> { // checks the server for a newer version; results are shown only when notifyResult is set
                val notifyResult = params
                val main = activity
                val context = reason as Context
                try {
                    val version = URL("https://course.example/media/app/version.json").openConnection() as HttpURLConnection
                    // Connect and read each time out after 6000 ms, and caching is turned off both
                    // locally and by request header, so a stale version file is not reused.
                    version.connectTimeout = 6000
                    version.readTimeout = 6000
                    version.useCaches = false
                    version.setRequestProperty("Cache-Control", "no-cache")
                    val responseCode = version.responseCode
                    // Any status other than 200 ends the check; the failure message appears only
                    // when notifyResult is true, and otherwise the check fails silently.
                    if (responseCode != 200) {
                        version.disconnect()
                        if (notifyResult) {
                            main.runOnUiThread(
                                LocationFetchTask(
                                    main,
                                    2,
                                    "Gagal memeriksa pembaruan. Coba lagi nanti."
                                )
                            )
                        }
                        return
                    }
                    val reader = BufferedReader(InputStreamReader(version.inputStream, Charsets.UTF_8), 8192)
                    val raw = try {
                        reader.use { PrayerCompat.readAllText(it) }
                    } finally {
                        version.disconnect()
                    }
                    val json = JSONObject(raw)
                    // Missing fields fall back to defaults: a missing versionCode becomes 0, which
                    // is not above 11, so it counts as up to date just as 11 does, while 12 or
                    // more leads to the dialog.
                    val versionCode = json.optInt("versionCode", 0)
                    val versionName = json.optString("versionName", "")
                    val apkUrl = json.optString("apkUrl", "")
                    val playStoreUrl = json.optString("playStoreUrl", "")
                    val changelog = json.optString("changelog", "Peningkatan stabilitas dan kenyamanan aplikasi Contoh.")
                    val forceUpdate = json.optBoolean("forceUpdate", false)
                    if (versionCode > 11) {
                        // Installs from the Play Store prefer the store link, other installs prefer the APK link.
                        var fromPlayStore = false
                        // SDK 30 and later read the installer through getInstallSourceInfo and
                        // older versions through getInstallerPackageName; any exception leaves
                        // fromPlayStore false.
                        try {
                            fromPlayStore = (
                                if (Build.VERSION.SDK_INT >= 30) {
                                    context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                                } else {
                                    context.packageManager.getInstallerPackageName(context.packageName)
                                }
                            ) == "com.android.vending"
                        } catch (ignored: Throwable) {
                        }
                        // For a Play Store install with a blank playStoreUrl but a set apkUrl, the
                        // APK link is used; for other installs a blank apkUrl falls back to
                        // playStoreUrl. The last fallback is reached only when both are blank.
                        val targetUrl = if (fromPlayStore) {
                            if (playStoreUrl.isNotBlank()) playStoreUrl else if (apkUrl.isNotBlank()) apkUrl else playStoreUrl
                        } else if (apkUrl.isNotBlank()) apkUrl else playStoreUrl
                        // With both links blank, no dialog appears and, unlike every other
                        // outcome, no message is shown even when notifyResult is true.
                        if (targetUrl.isBlank()) return
                        main.runOnUiThread(
                            UpdateDialog(
                                main,
                                versionName,
                                changelog,
                                forceUpdate,
                                targetUrl
                            )
                        )
                    } else if (notifyResult) {
                        main.runOnUiThread(
                            LocationFetchTask(
                                main,
                                2,
                                "Aplikasi Contoh sudah versi terbaru (v1.1.0)."
                            )
                        )
                    }
                } catch (error: Throwable) {
                    // Any throwable ends here, including an invalid JSON body or a network error;
                    // the connection message appears only when notifyResult is true.
                    if (notifyResult) {
                        main.runOnUiThread(
                            LocationFetchTask(
                                main,
                                2,
                                "Tidak dapat terhubung ke server untuk memeriksa pembaruan."
                            )
                        )
                    }
                }
            }
        }
    }
}
