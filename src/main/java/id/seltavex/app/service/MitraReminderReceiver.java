/*
 * Posts one of three Mitra reminders, chosen by the alarm's slot extra, and then reschedules them.
 * Nothing happens unless the main reminder preference is on. The siang and malam slots also each
 * need their own preference. When any of these checks fails the method returns without
 * rescheduling.
 */
package id.seltavex.app.service;

import app.prayer.PrayerCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class MitraReminderReceiver extends BroadcastReceiver {
    public static final int PENDING_REQUEST_CODE;

    static {
        PENDING_REQUEST_CODE = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String title;
        String body;
        int code;
        String slot = intent.getStringExtra("slot");
        if (slot == null) {
            // A missing slot is treated as pagi. Any slot other than siang or malam gets the pagi
            // text and code 7201.
            slot = "pagi";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("seltavex_ayat_prefs", 0);
        if (!prefs.getBoolean("mitra_reminder_enabled", false)) {
            return;
        }
        if (slot.equals("siang") && !prefs.getBoolean("mitra_reminder_siang", false)) {
            return;
        }
        if (slot.equals("malam") && !prefs.getBoolean("mitra_reminder_malam", false)) {
            return;
        }
        // Each slot passes its own code, from 7201 to 7203, to showMitraNotification.
        if (slot.equals("siang")) {
            title = "Pengingat Siang Mitra Ilmuna";
            body = "Sempatkan 2 menit siang ini untuk membagikan materi syiar atau cek klik bio Anda.";
            code = 7202;
        } else if (slot.equals("malam")) {
            title = "Pengingat Malam Mitra Ilmuna";
            body = "Waktu santai malam ini cocok untuk menyapa kerabat atau menyiapkan unggahan esok hari.";
            code = 7203;
        } else {
            title = "Tugas Ringan 3 Menit Hari Ini Siap";
            body = "Poster dan tulisan syiar pagi ini sudah siap di Dasbor Mitra. Cukup 1 ketuk untuk membagikan.";
            code = 7201;
        }
        PrayerCompat.showMitraNotification(context, code, title, body);
        PrayerCompat.rescheduleMitraReminders(context);
    }
}
