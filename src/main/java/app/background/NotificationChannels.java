/*
 * Looks up the two prayer-time notification channels by their fixed ids, sets their description
 * texts, and writes a color mode directly into a Configuration.
 */
package app.background;

/** Helpers for the prayer-time notification channels and configuration color mode. */
public abstract class NotificationChannels {
    /**
     * getNotificationChannel returns null when no channel with this id has been created, so
     * callers must check before setting a description.
     */
    public static android.app.NotificationChannel getSholatChannel(android.app.NotificationManager nm) {
        return nm.getNotificationChannel("seltavex_sholat_notif");
    }

    public static void setSholatChannelDescription(android.app.NotificationChannel channel) {
        channel.setDescription("Pemberitahuan singkat ketika waktu sholat telah masuk.");
    }

    public static android.app.NotificationChannel getPrepChannel(android.app.NotificationManager nm) {
        return nm.getNotificationChannel("seltavex_sholat_prep");
    }

    public static void setPrepChannelDescription(android.app.NotificationChannel channel) {
        channel.setDescription(
                "Pengingat 5, 10, atau 15 menit sebelum waktu sholat untuk persiapan wudhu.");
    }
    public static void setColorMode(android.content.res.Configuration target, int mode) { target.colorMode = mode; }
}
