/* Receives the widgets' refresh alarm and re-renders every placed prayer widget. */
package id.seltavex.app.widget;

import app.widget.PrayerWidgetUpdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PrayerWidgetRefreshReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PrayerWidgetUpdater.updateAll(context);
    }
}
