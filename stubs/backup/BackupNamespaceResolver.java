/*
 * Stand-in for a library widget-pin helper: asks the launcher to pin the widget provider when the
 * platform supports pin requests (API 26 on).
 */
package backup;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;

public final class BackupNamespaceResolver {
    private BackupNamespaceResolver() {
    }

    public static boolean requestPinWidget(AppWidgetManager manager, ComponentName provider) {
        if (Build.VERSION.SDK_INT < 26 || !manager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        return manager.requestPinAppWidget(provider, null, null);
    }
}
