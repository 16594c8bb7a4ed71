/*
 * Stand-in for a library font-request emoji metadata loader: a is the application context, c the
 * font fetcher, d the lock and h the callback (null when none waits). b fetches the one font the
 * request names; a ends the load by dropping the callback.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import app.prayer.PrayerCompat;
import emoji.FontRequestConfig;
import fonts.FontResult;
import provider.FontRequest;

public final class q_2 {
    public final Context a;
    public final FontRequest request;
    public final FontRequestConfig c = new FontRequestConfig();
    public final Object d = new Object();
    public PrayerCompat h;

    public q_2(Context context, FontRequest request) {
        this.a = context.getApplicationContext();
        this.request = request;
    }

    public FontResult b() throws PackageManager.NameNotFoundException {
        return c.fetchFonts(a, request);
    }

    public void a() {
        synchronized (d) {
            h = null;
        }
    }
}
