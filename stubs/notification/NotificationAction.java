/*
 * Stand-in for a library notification action: an icon, a title and the PendingIntent fired when the
 * action button is tapped. The one-argument form is the stop button of the playback notification.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;

public final class NotificationAction {
    public static final CharSequence STOP_TITLE = "Hentikan";

    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;

    public NotificationAction(PendingIntent actionIntent) {
        this(android.R.drawable.ic_media_pause, STOP_TITLE, actionIntent);
    }

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = actionIntent;
    }

    @SuppressWarnings("deprecation")
    public Notification.Action toPlatform() {
        return new Notification.Action.Builder(icon, title, actionIntent).build();
    }
}
