/*
 * Stand-in for the library's API-26 notification-channel helpers used by the prayer code: starts a
 * foreground service and builds the adzan, sholat, prep and reminder channels with fixed ids.
 */
package channel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class NotificationChannelApi {
    /** Channel of the adzan playback notification (AdzanPlaybackService). */
    public static final String PRAYER_CHANNEL_ID = "seltavex_adzan_playback";
    public static final String REMINDER_CHANNEL_ID = "seltavex_mitra_reminder";
    public static final String SHOLAT_CHANNEL_ID = "seltavex_sholat_notif";
    public static final String PREP_CHANNEL_ID = "seltavex_sholat_prep";

    private NotificationChannelApi() {
    }

    public static void startServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** Returns the adzan playback channel, or null when it has not been created yet. */
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(PRAYER_CHANNEL_ID);
    }

    /** Fails fast when the channel classes are not there (below API 26). */
    public static void initChannelBuilder() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }

    public static NotificationChannel buildPrayerChannel() {
        return new NotificationChannel(PRAYER_CHANNEL_ID, "Suara Adzan", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyChannelDefaults(NotificationChannel channel) {
        channel.setDescription("Memutar suara adzan ketika waktu sholat tiba.");
    }

    /** The service plays the adzan itself, so the channel stays silent. */
    public static void applyChannelSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void applyChannelVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static NotificationChannel buildReminderChannel() {
        return new NotificationChannel(REMINDER_CHANNEL_ID, "Pengingat Mitra", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void applyReminderDefaults(NotificationChannel channel) {
        channel.setDescription("Pengingat tugas harian mitra pada pagi, siang dan malam.");
    }

    public static NotificationChannel buildSholatChannel() {
        return new NotificationChannel(SHOLAT_CHANNEL_ID, "Waktu Sholat", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel buildPrepChannel() {
        return new NotificationChannel(PREP_CHANNEL_ID, "Persiapan Sholat", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
