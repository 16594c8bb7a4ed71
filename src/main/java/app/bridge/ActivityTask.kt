/*
 * A Runnable that does one of three jobs, picked by mode. Mode 0 stores flag as the activity's
 * swipe setting and re-checks refresh, and mode 1 recolours views and system bars for a dark or
 * light theme. Any other mode shows the recitation card as a window drawn over other apps. Modes 0
 * and 1 cast context to MainActivity, while the overlay branch uses only the application context.
 * The overlay branch shares state with RecitationOverlay's windowManager and overlayView fields,
 * and with the last_shown_at preference that limits how often the card appears.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import id.seltavex.app.MainActivity
import id.seltavex.app.R
import app.prayer.WindowController
import app.prayer.LegacyWindowController
import app.prayer.Api26WindowController
import app.prayer.Api30WindowController
import app.prayer.CompatWrapper
import app.prayer2.QuranData
import app.recitation.RecitationOverlay
import app.recitation.BackKeyListener

/**
 * This is a floor on the cooldown: even with cooldown_minutes set to 0, a second show that is not
 * forced and comes within 1.5 s is skipped.
 */
private const val MYQURAN_OVERLAY_COOLDOWN_MIN_MS = 1_500L

class ActivityTask : Runnable {
    val context: Context
    val mode: Int
    val flag: Boolean

    /**
     * The meaning of flag depends on mode: the swipe setting for 0, dark for 1, and force-show for
     * any other mode.
     */
    constructor(mode: Int, context: Context, flag: Boolean) {
        this.context = context
        this.flag = flag
        this.mode = mode
    }

    /**
     * A shortcut for mode 1, where flag means the dark theme.
     */
    constructor(dark: Boolean, activity: MainActivity) {
        context = activity
        flag = dark
        mode = 1
    }

    override fun run() {
        when (mode) {
            // Update the bridge flag and re-evaluate refresh for the current page
            0 -> {
                // The cast throws if context is not a MainActivity, and nothing in this branch
                // catches that.
                val activity = context as MainActivity
                activity.swipeEnabled = flag
                val current = activity.webView.url
                // Passes the URL shown now, so the refresh decision matches the current page.
                activity.updateRefreshEnabled(current)
            }
            // Apply dark or light colours to the main views and system bars
            1 -> {
                val activity = context as MainActivity
                val dark = flag
                // Errors are swallowed, so a failed theme change leaves the views as they were
                // instead of throwing.
                try {
                    val backgroundColor = Color.parseColor(if (dark) "#0B1120" else "#FFFFFF")
                    activity.findViewById<View>(R.id.statusBarSpacer)?.setBackgroundColor(backgroundColor)
                    activity.findViewById<View>(R.id.navBarSpacer)?.setBackgroundColor(backgroundColor)
                    activity.findViewById<View>(R.id.rootMain)?.setBackgroundColor(backgroundColor)
                    val window = activity.window
                    activity.window.decorView
                    // The controller is picked by SDK level: 30 and up, 26 to 29, or below 26.
                    val windowController: WindowController = when {
                        Build.VERSION.SDK_INT >= 30 -> Api30WindowController(window)
                        Build.VERSION.SDK_INT >= 26 -> Api26WindowController(window)
                        else -> LegacyWindowController(window)
                    }
                    // A light background needs dark bar icons, and a dark background needs light
                    // ones.
                    val useDarkIcons = !dark
                    windowController.setHoverState(useDarkIcons)
                    windowController.onStateChangedCompat(useDarkIcons)
                } catch (_: Throwable) {
                }
            }
            // Show the overlay card, honouring the cooldown unless forced
            else -> {
                val appContext = context.applicationContext
                val canDraw = Settings.canDrawOverlays(appContext)
                // Without draw-over-apps permission nothing is shown and no preference is read or
                // written.
                if (!canDraw) return

                val w = CompatWrapper(appContext, 8)
                val prefs = w.target as SharedPreferences
                // When flag is true the show is forced, which skips both the enabled switch and
                // the cooldown.
                if (!flag) {
                    if (!prefs.getBoolean("enabled", true)) return
                    val now = System.currentTimeMillis()
                    // Negative minutes are clamped to 0. For example, 5 minutes gives 300000 ms,
                    // and 0 falls back to the 1500 ms floor.
                    val cdMin = prefs.getInt("cooldown_minutes", 0).coerceAtLeast(0)
                    val cooldownMs = (cdMin.toLong() * 60_000L)
                        .coerceAtLeast(MYQURAN_OVERLAY_COOLDOWN_MIN_MS)
                    // last_shown_at defaults to 0, so the first show always passes this check.
                    if (now - prefs.getLong("last_shown_at", 0L) < cooldownMs) return
                }

                // Only one card is kept: an existing overlay is removed before a new one is built.
                if (RecitationOverlay.overlayView != null) {
                    RecitationOverlay.dismissOverlay()
                }
                try {
                    QuranData.INSTANCE.ensureLoaded(appContext)
                    QuranData.INSTANCE.ensureLoaded(appContext)
                    val n = (QuranData.ayahs as List<*>).size
                    val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val themed = ContextThemeWrapper(appContext, R.style.Theme_Seltavex_Overlay)
                    val card = LayoutInflater.from(themed).inflate(R.layout.overlay_ayat_card, null)
                    RecitationOverlay.bindCard(appContext, card, w, n)

                    // TYPE_APPLICATION_OVERLAY on O and later, TYPE_PHONE before
                    val type = if (Build.VERSION.SDK_INT >= 26) 2038 else 2002
                    // A full-screen translucent window, so the card's layout decides what covers
                    // the screen.
                    val lp = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        type,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                    )
                    lp.gravity = Gravity.CENTER
                    // The card is made focusable so the back key reaches BackKeyListener, and
                    // focus is asked for only after addView attaches it.
                    card.isFocusableInTouchMode = true
                    card.setOnKeyListener(BackKeyListener())
                    wm.addView(card, lp)
                    card.requestFocus()

                    // These are stored so that dismissOverlay can remove this card later.
                    RecitationOverlay.windowManager = wm
                    RecitationOverlay.overlayView = card
                    // The timestamp is written only after addView succeeds, so a failed attempt
                    // does not start the cooldown.
                    prefs.edit().putLong("last_shown_at", System.currentTimeMillis()).apply()
                } catch (_: Throwable) {
                    // Any failure while building or adding the card calls dismissOverlay and
                    // leaves last_shown_at unchanged.
                    RecitationOverlay.dismissOverlay()
                }
            }
        }
    }
}
