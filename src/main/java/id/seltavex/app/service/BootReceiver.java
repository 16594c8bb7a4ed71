/*
 * Restores the app's scheduled work after boot, a package update, a clock or time zone change, or
 * a change in exact-alarm permission. For any other action, or for none, it returns at once.
 * Otherwise it refreshes the verse monitor, reschedules the Mitra, prayer and dzikir alarms, and
 * updates every prayer widget.
 */
package id.seltavex.app.service;

import app.prayer.PrayerCompat;

import app.widget.PrayerWidgetUpdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Allow-list of actions. Each listed case falls through to the shared work below.
        switch (action) {
            case "android.intent.action.MY_PACKAGE_REPLACED":
            case "android.intent.action.BOOT_COMPLETED":
            case "android.intent.action.TIME_SET":
            case "android.intent.action.TIMEZONE_CHANGED":
            case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
                break;
            default:
                return;
        }
        boolean running = AyatMonitorService.running;
        PrayerCompat.updateAyatMonitor(context);
        PrayerCompat.rescheduleMitraReminders(context);
        PrayerCompat.reschedulePrayerAlarms(context);
        PrayerCompat.rescheduleDzikirAlarms(context);
        PrayerWidgetUpdater.updateAll(context);
    }
}
