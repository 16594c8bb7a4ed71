/*
 * Handles the "pagi" and "petang" dzikir alarms. When the slot's preference is on and
 * notifications may be posted, it makes sure the reminder channel exists and posts a notification
 * that opens the dashboard tab for that slot. Every path ends by rescheduling the dzikir alarms,
 * so the next alarm is set whether or not a notification was shown.
 */
package id.seltavex.app.service;

import androidx.core.content.ContextCompat;

import app.prayer.PrayerCompat;

import platform.NotificationChannelApi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import style.BigTextStyleBuilder;

import id.seltavex.app.MainActivity;
import id.seltavex.app.R;

import notification.NotificationBuilder;

public final class DzikirReminderReceiver extends BroadcastReceiver {
    public static final int PENDING_REQUEST_CODE;
    /**
     * Each slot has its own fixed ID, so a pagi and a petang reminder can both be shown, and a new
     * reminder replaces the previous one of the same slot.
     */
    private static final int NOTIF_ID_PAGI = 74201;
    private static final int NOTIF_ID_PETANG = 74202;

    static {
        PENDING_REQUEST_CODE = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String dzikirSlot = intent.getStringExtra("dzikir_slot");
        if (dzikirSlot == null) {
            // A missing slot extra is treated as pagi.
            dzikirSlot = "pagi";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("seltavex_ayat_prefs", 0);
        // Both slot preferences default to off. A disabled slot still reschedules, so the alarms
        // follow the current settings.
        if (dzikirSlot.equals("pagi") && !prefs.getBoolean("dzikir_pagi_enabled", false)) {
            PrayerCompat.rescheduleDzikirAlarms(context);
            return;
        }
        if (dzikirSlot.equals("petang") && !prefs.getBoolean("dzikir_petang_enabled", false)) {
            PrayerCompat.rescheduleDzikirAlarms(context);
            return;
        }
        // Below API 33 there is no runtime check. From API 33 on, POST_NOTIFICATIONS must be
        // granted, or the notification is skipped and only the rescheduling below runs.
        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            // Any slot other than "petang" gets the pagi title, text, URL and ID.
            String title = dzikirSlot.equals("petang") ? "Waktunya Dzikir Petang" : "Waktunya Dzikir Pagi";
            String detail = dzikirSlot.equals("petang") ? "Luangkan beberapa menit ba'da Ashar untuk membaca Dzikir Petang agar hati tenang dan terjaga." : "Awali pagi dengan Dzikir Pagi agar hari ini penuh penjagaan dan keberkahan.";
            String url = dzikirSlot.equals("petang") ? "https://course.learnhub.example/dasbor/?tab=dzikir&waktu=petang" : "https://course.learnhub.example/dasbor/?tab=dzikir&waktu=pagi";
            int notifId = dzikirSlot.equals("petang") ? NOTIF_ID_PETANG : NOTIF_ID_PAGI;
            // Create the reminder channel on first use.
            if (Build.VERSION.SDK_INT >= 26) {
                Object systemService = context.getSystemService("notification");
                NotificationManager nm = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                if (nm != null) {
                    // The channel is created only when the lookup finds none, so an existing
                    // channel is left as it is.
                    NotificationChannel existing = NotificationChannelApi.getChannel(nm);
                    if (existing == null) {
                        NotificationChannelApi.initChannels();
                        NotificationChannel channel = NotificationChannelApi.createDzikirChannel();
                        NotificationChannelApi.configureDzikirChannel(channel);
                        nm.createNotificationChannel(channel);
                    }
                }
            }
            NotificationManager notificationManager = null;
            Object systemService2 = context.getSystemService("notification");
            if (systemService2 instanceof NotificationManager) {
                notificationManager = (NotificationManager) systemService2;
            }
            NotificationManager nm2 = notificationManager;
            if (nm2 != null) {
                Intent openIntent = new Intent(context, MainActivity.class);
                openIntent.setFlags(872415232);
                openIntent.putExtra("extra_target_url", url);
                // The notification ID also serves as the request code, which keeps the two slots'
                // PendingIntents separate.
                PendingIntent pendingOpen = PendingIntent.getActivity(context, notifId, openIntent, 67108864 | 134217728);
                NotificationBuilder builder = new NotificationBuilder(context, "seltavex_dzikir_reminder");
                builder.notification.icon = R.drawable.ic_seltavex_stat_notify;
                builder.contentTitle = NotificationBuilder.limitLength(title);
                builder.contentText = NotificationBuilder.limitLength(detail);
                BigTextStyleBuilder style = new BigTextStyleBuilder();
                style.bigText = NotificationBuilder.limitLength(detail);
                builder.setStyle(style);
                builder.priority = 0;
                builder.setFlag(16, true);
                builder.contentIntent = pendingOpen;
                Notification notif = builder.build();
                nm2.notify(notifId, notif);
            }
        }
        PrayerCompat.rescheduleDzikirAlarms(context);
    }
}
