/*
 * Static helpers that start the two app services in the foreground and forward
 * WindowInsets.Builder construction and setter calls. Each service gets its own fixed notification
 * ID and foreground-service type.
 */
package app.prayer;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;

import id.seltavex.app.service.AdzanPlaybackService;
import id.seltavex.app.service.AyatMonitorService;

public abstract class WindowInsetsHelper {

    /**
     * Uses notification ID 53010 with the media-playback type.
     */
    public static void startAdzanForeground(AdzanPlaybackService service, Notification notification) {
        service.startForeground(
                53010,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /**
     * Uses notification ID 7001 with the special-use type, so its notification is separate from
     * the adzan one.
     */
    public static void startMonitorForeground(AyatMonitorService service, Notification notification) {
        service.startForeground(
                7001,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts from the values of the given insets.
     */
    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
      return new WindowInsets.Builder(insets);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets systemInsets) {
        builder.setSystemWindowInsets(systemInsets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

    /**
     * API 30+: whether the decor view fits the content inside the system bars; false lets the
     * content draw edge to edge under them.
     */
    public static void setFitsSystemWindows(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
