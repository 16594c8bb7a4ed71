/*
 * Handles broadcasts for one of two targets chosen by kind: kind 0 drives the ayat monitor service
 * from screen-off, screen-on and unlock events, and any other kind calls apply on a
 * ConfigChangeHost for every broadcast. For the monitor, registered is cleared on screen off and
 * set on the first unlock after it, and tickRunnable is rescheduled on the service's handler.
 */
package app.background;

import app.recitation.RecitationOverlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import compat.ConfigChangeHost;
import kotlin.jvm.internal.Intrinsics;

import id.seltavex.app.service.AyatMonitorService;

public final class ScreenReceiver extends BroadcastReceiver {
    /** 0: AyatMonitorService screen events, other: ConfigChangeHost update */
    public final int kind;

    public final Object target;

    public ScreenReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        switch (kind) {
            default:
                ((ConfigChangeHost) target).apply();
                break;
            case 0:
                Intrinsics.checkNotNullParameter(c, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                if (action != null) {
                    AyatMonitorService svc = (AyatMonitorService) target;
                    // hashCode only picks a candidate case and equals confirms the action, since
                    // different strings can share a hash; any other action does nothing.
                    switch (action.hashCode()) {
                        case -2128145023:
                            if (action.equals("android.intent.action.SCREEN_OFF")) {
                                svc.registered = false;
                                svc.screenState = 0;
                                // Cancels any pending tick while the screen is off.
                                svc.handler.removeCallbacks(svc.tickRunnable);
                                RecitationOverlay.scheduleRefresh();
                            }
                            break;
                        case -1454123155:
                            if (action.equals("android.intent.action.SCREEN_ON")) {
                                svc.screenState = 0;
                                Handler h = svc.handler;
                                Runnable tick = svc.tickRunnable;
                                // Removing before posting leaves this post as the only queued
                                // tick, which runs 220 ms later.
                                h.removeCallbacks(tick);
                                svc.handler.postDelayed(tick, 220L);
                            }
                            break;
                        case 823795052:
                            if (action.equals("android.intent.action.USER_PRESENT")
                                    && !svc.registered) {
                                svc.registered = true;
                                Handler h2 = svc.handler;
                                Runnable tick2 = svc.tickRunnable;
                                h2.removeCallbacks(tick2);
                                // Shows the overlay 240 ms later; the call above cancels the
                                // pending tick, not this runnable.
                                svc.handler.postDelayed(
                                        new MonitorRunnable(svc, 1), 240L);
                            }
                            break;
                    }
                }
                break;
        }
    }
}
