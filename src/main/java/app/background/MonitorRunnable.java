/*
 * Runs work for the ayat monitor service, chosen by kind: kind 0 makes sure the Quran data
 * singleton is loaded, using the service's application context, and any other kind shows the
 * recitation overlay, passing false. The screen receiver posts kind 1 after the user unlocks the
 * device.
 */
package app.background;

import app.recitation.RecitationOverlay;

import android.content.Context;
import android.view.WindowManager;

import app.prayer2.QuranData;
import kotlin.jvm.internal.Intrinsics;

import id.seltavex.app.service.AyatMonitorService;

public final class MonitorRunnable implements Runnable {
    /** 0: load the Quran data, other: show the recite overlay */
    public final int kind;

    public final AyatMonitorService service;

    public MonitorRunnable(AyatMonitorService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                boolean running = AyatMonitorService.running;
                try {
                    QuranData data = QuranData.INSTANCE;
                    Context c = service.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(c, "getApplicationContext(...)");
                    // A Throwable from loading is swallowed, so run still returns normally and
                    // nothing retries the load.
                    data.ensureLoaded(c);
                } catch (Throwable t) {
                    // loading failures are ignored
                }
                break;
            default:
                boolean stillRunning = AyatMonitorService.running;
                WindowManager wm = RecitationOverlay.windowManager;
                Context c2 = service.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(c2, "getApplicationContext(...)");
                RecitationOverlay.showOverlay(c2, false);
                break;
        }
    }
}
