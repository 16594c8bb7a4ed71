/* Stand-in for a library notification-manager wrapper: posts a built notification under an id. */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationPoster {
    public final Context context;
    public final NotificationManager manager;

    public NotificationPoster(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(int id, Notification notification) {
        manager.notify(null, id, notification);
    }
}
