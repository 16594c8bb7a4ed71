/*
 * The daily reminder choices parked on MainActivity while the notification permission prompt is
 * open; the permission result stores them once it is granted.
 */
package app.reminder;

public final class PendingReminderRequest {
    public final Object enabled;
    public final Object noon;
    public final Object night;

    public PendingReminderRequest(Object enabled, Object noon, Object night) {
        this.enabled = enabled;
        this.noon = noon;
        this.night = night;
    }
}
