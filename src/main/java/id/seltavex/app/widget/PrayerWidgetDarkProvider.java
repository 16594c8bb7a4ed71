/* The dark home-screen prayer widget; PrayerWidgetUpdater renders it with the dark theme. */
package id.seltavex.app.widget;

import app.widget.PrayerWidgetUpdater;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public final class PrayerWidgetDarkProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PrayerWidgetUpdater.updateWidgets(context, appWidgetManager, appWidgetIds, true);
    }
}
