/*
 * Stand-in for a library background emoji load: on the executor's thread it finds the emoji font
 * provider for the wrapped context, fetches the font, builds its typeface and metadata and reports
 * them to the callback (or the failure), then shuts the executor down.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.MappedByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;
import fonts.FontResult;
import typeface.TypefaceLoader;

public final class BackgroundLoadTask implements Runnable {
    public final CompatWrapper wrapper;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public BackgroundLoadTask(CompatWrapper wrapper, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.wrapper = wrapper;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            FontRequestEmojiCompatConfig config = PrayerCompat.loadEmojiConfig((Context) wrapper.target);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = config.mMetadataLoader;
            FontResult result = loader.retrieveFontInfo();
            if (result.statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + result.statusCode + ")");
            }
            Typeface typeface = TypefaceLoader.INSTANCE.loadTypeface(loader.mContext, new FontResult[] { result }, 0);
            MappedByteBuffer buffer = TypefaceCompatUtil.mmap(loader.mContext, result.fileName);
            if (typeface == null || buffer == null) {
                throw new RuntimeException("Unable to open file.");
            }
            callback.onLoaded(new MetadataRepo(typeface, PrayerCompat.readFontMetadata(buffer)));
        } catch (Throwable error) {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
