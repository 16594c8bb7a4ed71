/*
 * Work posted for the ayat monitor service, chosen by kind: kind 0 loads the Quran data with the
 * service's application context (a failure is ignored and the next load tries again), and any other
 * kind shows the recitation overlay without forcing it.
 */
package app.tasks;

import android.content.Context;

import app.prayer2.QuranData;
import app.recitation.RecitationOverlay;

import id.seltavex.app.service.AyatMonitorService;

public final class ServiceTask implements Runnable {
    public final AyatMonitorService service;
    /** 0: load the Quran data, other: show the overlay */
    public final int kind;

    public ServiceTask(AyatMonitorService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = service.getApplicationContext();
        if (kind == 0) {
            try {
                QuranData.INSTANCE.ensureLoaded(context);
            } catch (Throwable ignored) {
                // loading is retried by the next caller
            }
        } else {
            RecitationOverlay.showOverlay(context, false);
        }
    }
}
