/*
 * Singleton cache of the bundled verse text. ensureLoaded reads the JSON asset once, builds a
 * SurahInfo list and an AyahItem list, and publishes both through static fields. getSurah and
 * getAyah call it first, then look up by list position, with fallbacks for out-of-range input. All
 * callers share the lists, which only the first successful load replaces.
 */
package app.prayer2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily loads the surah and ayah lists from assets/quran_seltavex.json.
 */
public final class QuranData {

    /**
     * Volatile, so the write made after both lists are assigned makes them visible to any thread
     * that reads true here without taking the lock.
     */
    public static volatile boolean loaded;

    public static final QuranData INSTANCE = new QuranData();

    public static Object surahs = CollectionsKt.emptyList();

    public static Object ayahs = CollectionsKt.emptyList();

    public final void ensureLoaded(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            // Double-checked locking: this unlocked read skips the lock once loading is done, and
            // the second read stops a thread that was waiting from parsing again.
            if (loaded) return;
            synchronized (this) {
                if (loaded) return;
                InputStream stream = context.getApplicationContext().getAssets().open("quran_seltavex.json");
                String json;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8));
                    json = TextStreamsKt.readText(reader);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(stream, th);
                    }
                }
                CloseableKt.closeFinally(stream, null);
                // A parse or missing-key failure throws before the static fields change, so loaded
                // stays false and the next call tries again.
                JSONObject obj = new JSONObject(json);
                JSONArray surahsJson = obj.getJSONArray("surahs");
                ArrayList<SurahInfo> surahList = new ArrayList<>(surahsJson.length());
                int i = 0;
                int size = surahsJson.length();
                while (i < size) {
                    JSONObject s = surahsJson.getJSONObject(i);
                    surahList.add(new SurahInfo(s.getInt("n"), s.getString("name"), s.getInt("total"), s.getInt("startIdx")));
                    i++;
                }
                JSONArray ayahsJson = obj.getJSONArray("ayahs");
                ArrayList<AyahItem> ayahList = new ArrayList<>(ayahsJson.length());
                int i2 = 0;
                int size2 = ayahsJson.length();
                while (i2 < size2) {
                    JSONObject a = ayahsJson.getJSONObject(i2);
                    // Keys g, s, a, j and p map to the five numbers in constructor order; the
                    // translation comes from key id.
                    ayahList.add(new AyahItem(a.getInt("g"), a.getInt("s"), a.getInt("a"), a.getInt("j"), a.getInt("p"), a.getString("ar"), a.getString("id")));
                    i2++;
                }
                surahs = surahList;
                ayahs = ayahList;
                loaded = true;
            }
        } catch (Throwable th) {
            // Checked exceptions such as IOException or JSONException pass out unchanged and
            // undeclared.
            throw sneakyThrow(th);
        }
    }

    public final SurahInfo getSurah(Context context, int number) {
        Intrinsics.checkNotNullParameter(context, "context");
        ensureLoaded(context);

        SurahInfo found = null;
        // number is 1-based and used as a list position, never matched against SurahInfo.number,
        // so it relies on the asset listing surahs in order. Zero or a number past the end falls
        // back to the first surah.
        int idx = number - 1;
        if (idx >= 0 && idx < ((List) surahs).size()) {
            found = (SurahInfo) ((List) surahs).get(idx);
        }
        if (found == null) {
            // Only an empty list after loading throws here.
            if (((List) surahs).isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return (SurahInfo) ((List) surahs).get(0);
        }
        return found;
    }

    public final AyahItem getAyah(Context context, int index) {
        ensureLoaded(context);
        int lastIndex = ((List) ayahs).size() - 1;
        // lastIndex is floored at 0 so that an empty list still gives a valid pair of bounds;
        // get(0) on that empty ArrayList then throws IndexOutOfBoundsException.
        int coerceIn = RangesKt.coerceIn(index, 0, lastIndex < 0 ? 0 : lastIndex);
        return (AyahItem) ((List) ayahs).get(coerceIn);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
