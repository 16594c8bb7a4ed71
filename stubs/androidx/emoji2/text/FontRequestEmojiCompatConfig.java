/*
 * Stand-in for a library font-request emoji config: mMetadataLoader is the loader that fetches the
 * emoji font. The loader keeps the application context, the font fetcher, the lock and the callback
 * mCallback (null when none waits); retrieveFontInfo fetches the one font the request names, and
 * cleanUp ends the load by dropping the callback.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import app.prayer.PrayerCompat;
import emoji.FontRequestConfig;
import fonts.FontResult;
import provider.FontRequest;

public final class FontRequestEmojiCompatConfig {
    public final FontRequestMetadataLoader mMetadataLoader;

    public FontRequestEmojiCompatConfig(FontRequestMetadataLoader loader) {
        this.mMetadataLoader = loader;
    }

    public static final class FontRequestMetadataLoader {
        public final Context mContext;
        public final FontRequest mRequest;
        public final FontRequestConfig mFontProviderHelper = new FontRequestConfig();
        public final Object mLock = new Object();
        public PrayerCompat mCallback;

        public FontRequestMetadataLoader(Context context, FontRequest request) {
            this.mContext = context.getApplicationContext();
            this.mRequest = request;
        }

        public FontResult retrieveFontInfo() throws PackageManager.NameNotFoundException {
            return mFontProviderHelper.fetchFonts(mContext, mRequest);
        }

        public void cleanUp() {
            synchronized (mLock) {
                mCallback = null;
            }
        }
    }
}
