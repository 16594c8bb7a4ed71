/*
 * Checks that formatHijriDate shifts the instant by the given UTC offset in hours before taking
 * the Hijri day, and that the light widget's Hijri line uses the offset stored in preferences.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.widget.PrayerWidgetUpdater;
import id.seltavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HijriFormatTest {
    @Test
    public void formatsLocalDateAndWidgetShowsIt() {
        // 10 March 2024 20:00 UTC is 11 March 03:00 in WIB (UTC+7): 1 Ramadhan 1445.
        assertEquals("1 Ramadhan 1445 H", HijriFormat.formatHijriDate(7.0, 1710100800000L));
        // At offset 0 the same instant is still 10 March 20:00, the day before 1 Ramadhan.
        assertEquals("29 Syaban 1445 H", HijriFormat.formatHijriDate(0.0, 1710100800000L));

        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so buildViews sees the offset, which is stored as a string.
        ctx.getSharedPreferences("seltavex_ayat_prefs", 0).edit().putString("prayer_tz", "9.0").commit();
        TextView hijri = PrayerWidgetUpdater.buildViews(ctx, false)
                .apply(ctx, new FrameLayout(ctx)).findViewById(R.id.widget_hijri);
        assertEquals(HijriFormat.formatHijriDate(9.0, System.currentTimeMillis()), hijri.getText().toString());
    }
}
