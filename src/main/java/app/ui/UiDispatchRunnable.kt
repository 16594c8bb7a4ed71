/*
 * Runs one of several small UI jobs chosen by an integer kind, and casts the untyped target to
 * whatever that branch expects, so a kind paired with the wrong target throws ClassCastException.
 * Some branches re-post the same instance on a handler or on the next animation frame, and they
 * keep their progress in the target rather than in this object.
 */
package app.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import app.ui.BaseActivity
import app.prayer.CompatWrapper
import app.background.MonitorRunnable
import app.widget.DrawableStateView
import id.seltavex.app.service.AyatMonitorService

/**
 * Runnable that performs one of several small UI tasks on [target], selected by [kind].
 */
class UiDispatchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * Drops its Int argument and fixes kind to 7, which no numbered branch handles, so run takes
     * the else branch.
     */
    constructor(target: CompatWrapper, ignored: Int) : this(7, target)

    override fun run() {
        when (kind) {
            1 -> { // waits until the screen is on and unlocked before starting the monitor
                (target as AyatMonitorService).apply {
                    // Once registered is set, pending retries end here, and with the screen off
                    // nothing is re-posted; while the keyguard is locked the task re-posts itself
                    // every 450 ms, counting screenState up, and stops retrying when it reaches
                    // 10.
                    if (registered) return@apply
                    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                    val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (powerManager.isInteractive) {
                        val serviceHandler = handler
                        if (!keyguardManager.isKeyguardLocked) {
                            if (!registered) {
                                // Setting the flag before posting keeps a second run from queueing
                                // another start, and removing the tick callback leaves the delayed
                                // MonitorRunnable as the only thing that starts work.
                                registered = true
                                serviceHandler.removeCallbacks(tickRunnable)
                                serviceHandler.postDelayed(MonitorRunnable(this, 1), 240L)
                            }
                        } else if (screenState < 10) {
                            // still locked: retry a limited number of times
                            screenState++
                            serviceHandler.postDelayed(this@UiDispatchRunnable, 450L)
                        }
                    }
                }
            }
            3 -> {
                (target as androidx.fragment.app.FragmentManager).execPendingActions(true)
            }
            2 -> { // ignores the state-loss error raised after onSaveInstanceState
                try {
                    androidx.activity.DefaultBackPress.onBackPressed(target as BaseActivity)
                } catch (ise: IllegalStateException) {
                    // TextUtils.equals is false when only one side is null, so an exception
                    // without a message is rethrown too; only this exact message is swallowed.
                    if (!TextUtils.equals(ise.message, "Can not perform this action after onSaveInstanceState")) {
                        throw ise
                    }
                }
            }
            0 -> { // one step of the list auto-scroll animation
                val helper = target as ListAutoScroller
                if (!helper.animating) return
                val scroller = helper.scroller
                if (helper.needsReset) {
                    helper.needsReset = false
                    val now = AnimationUtils.currentAnimationTimeMillis()
                    scroller.startTime = now
                    scroller.stopTime = -1L
                    scroller.deltaTime = now
                    scroller.stopValue = 0.5f
                }
                // Clearing animating without re-posting ends the per-frame loop; once stopTime is
                // set, the loop ends only after the ramp-down after it has also passed.
                if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !helper.shouldAnimate()) {
                    helper.animating = false
                    return
                }
                val view = helper.start
                if (helper.needsCancel) {
                    helper.needsCancel = false
                    val now = SystemClock.uptimeMillis()
                    // Action 3 is MotionEvent.ACTION_CANCEL, sent once to cancel any gesture the
                    // view is tracking and then recycled.
                    val e = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                    view.onTouchEvent(e)
                    e.recycle()
                }
                if (scroller.deltaTime == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val u = scroller.valueAt(currentTime)
                val deltaTime = currentTime - scroller.deltaTime
                scroller.deltaTime = currentTime
                // 4u − 4u² is 1 at u = 0.5 and 0 at u = 0 or 1; for example, 16 ms since the last
                // frame with targetVelocity 0.5 at u = 0.5 scrolls 16 × 1 × 0.5 = 8 pixels,
                // truncated to an Int.
                val delta = (deltaTime * (u * 4.0f + -4.0f * u * u) * scroller.targetVelocity).toInt()
                helper.listView.scrollListBy(delta)
                view.postOnAnimation(this)
            }
            4 -> { // clears the pending refresh and updates the drawable state
                (target as DrawableStateView).pendingRefresh = null
                target.drawableStateChanged()
            }
            5 -> { // shows the soft keyboard if it was requested earlier
                val autoComplete = target as SearchAutoComplete
                if (autoComplete.mHasPendingShowSoftInputRequest) {
                    val ims = autoComplete.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    ims.showSoftInput(autoComplete, 0)
                    // Clearing the flag after showSoftInput makes later runs of this task do
                    // nothing until the flag is set again.
                    autoComplete.mHasPendingShowSoftInputRequest = false
                }
            }
            6 -> { // opens the toolbar's menu
                val menuView = (target as Toolbar).mMenuView
                if (menuView != null && menuView.mPresenter != null) menuView.mPresenter.showOverflowMenu()
            }
            else -> {
                (target as CompatWrapper).source
            }
        }
    }
}
