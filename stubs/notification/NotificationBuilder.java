/*
 * Stand-in for a library notification builder: callers fill in its fields (small icon and flags on
 * the notification field, colour, texts, priority, category, tap intent, actions, style) and build()
 * turns them into an android.app.Notification through Notification.Builder on the channel id.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

import style.BigTextStyleBuilder;

public final class NotificationBuilder {
    /** Longest text kept; longer texts are cut, as very long extras can fail to post. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the small icon (icon), the time (when) and the flag bits (flags). */
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int color = Notification.COLOR_DEFAULT;
    public int priority = Notification.PRIORITY_DEFAULT;
    public String category;
    public boolean showWhen = true;
    public BigTextStyleBuilder style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
    }

    /** Returns null for null, otherwise the text cut to MAX_CHARSEQUENCE_LENGTH characters. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null) {
            return null;
        }
        if (text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public static CharSequence safeText(CharSequence text) {
        return limitLength(text);
    }

    public NotificationBuilder setStyle(BigTextStyleBuilder style) {
        this.style = style;
        return this;
    }

    /** Sets or clears one bit of Notification.flags, e.g. 2 (ongoing) or 16 (auto cancel). */
    public NotificationBuilder setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setShowWhen(showWhen)
                .setPriority(priority)
                .setCategory(category)
                .setColor(color);
        for (NotificationAction action : actions) {
            builder.addAction(action.toPlatform());
        }
        if (style != null) {
            builder.setStyle(style.build());
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
