/* Stand-in for a library big-text notification style: holds the expanded text and makes a Notification.BigTextStyle. */
package style;

import android.app.Notification;

public final class BigTextStyleBuilder {
    public CharSequence bigText;

    public Notification.BigTextStyle build() {
        return new Notification.BigTextStyle().bigText(bigText);
    }
}
