/*
 * Bundles several small jobs into one Runnable: kind picks the job that run performs and the type
 * payload is cast to, so a payload that does not match its kind makes run throw
 * ClassCastException. Kinds 0 to 6 stop adzan playback, invalidate an options menu, run a stored
 * runnable once, refresh a menu, load emoji font metadata, send lifecycle pause and stop events,
 * and recreate an activity; any other kind only casts payload.
 */
package app.background;

import app.prayer.PrayerCompat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import androidx.activity.ReportFullyDrawnExecutor;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import compat.ActionMenuHost;
import compat.MenuRefresher;
import recreator.ActivityRecreator;
import recreator.RecreatorCallbacks;
import recreator.RecreatorRunnable;
import fonts.FontResult;
import typeface.TypefaceLoader;
import util.ObjectWrapper;
import kotlin.jvm.internal.Intrinsics;

import id.seltavex.app.service.AdzanPlaybackService;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class DispatchRunnable implements Runnable {
    /** 0: Service, 1: Host, 2: Dispatcher, 3: Refresher, 4: Loader, 5: Owner, 6: Activity */
    public final int kind;

    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // A finishing activity is left alone; below API 28 a reflective restart is tried
            // before a plain recreate.
            case 6:
                Activity activity = (Activity) payload;
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        Class<?> unused = ActivityRecreator.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class<?> cls = ActivityRecreator.activityThreadClass;
                        boolean android8 = sdk == 26 || sdk == 27;
                        Method performRestart = ActivityRecreator.performRestart;
                        // The reflective path needs performRestart on API 26 and 27, and at least
                        // one of the two activity list fields; otherwise control goes straight to
                        // the plain recreate below.
                        if (!(android8 && performRestart == null)
                                && (ActivityRecreator.activitiesField != null
                                        || ActivityRecreator.activityListField != null)) {
                            try {
                                // A missing token or activity record, or any Throwable caught
                                // below, ends in the plain recreate after this block.
                                Object token = ActivityRecreator.tokenMap.get(activity);
                                if (token != null) {
                                    Object activityThread = ActivityRecreator.recordMap.get(activity);
                                    if (activityThread != null) {
                                        Application app = activity.getApplication();
                                        RecreatorCallbacks callbacks = new RecreatorCallbacks(activity);
                                        // Callbacks are registered before the restart, and each
                                        // branch posts a mode 1 RecreatorRunnable in finally, so
                                        // it is queued even if the restart throws.
                                        app.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityRecreator.mainHandler;
                                        handler.post(new RecreatorRunnable(callbacks, 0, token));
                                        boolean v28 = sdk == 26 || sdk == 27;
                                        if (v28) {
                                            try {
                                                // On API 26 and 27 only, performRestart is invoked
                                                // reflectively with the activity token and fixed
                                                // default arguments instead of calling recreate.
                                                performRestart.invoke(
                                                        activityThread,
                                                        token, null, null, 0, false, null, null, false, false);
                                            } finally {
                                                handler.post(new RecreatorRunnable(app, callbacks, 1, false));
                                            }
                                        } else {
                                            Application app2 = app;
                                            try {
                                                activity.recreate();
                                            } finally {
                                                handler.post(new RecreatorRunnable(app2, callbacks, 1, false));
                                            }
                                        }
                                        // Leaves the switch so the fallback recreate below is
                                        // skipped once a restart has been issued.
                                        break;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        // Reached when the reflective path is unavailable, its data is missing or
                        // a Throwable was caught.
                        activity.recreate();
                    }
                }
                break;
            // ON_PAUSE goes to the registry only when mResumedCounter is zero, and mPauseSent
            // records it; ON_STOP follows only when mStartedCounter is zero and mPauseSent is set,
            // then mStopSent is set. Example: both counters 0 send ON_PAUSE then ON_STOP;
            // mResumedCounter = 1 with mPauseSent still false sends nothing.
            case 5:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) payload;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                int resumedCount = owner.mResumedCounter;
                LifecycleRegistry registry = owner.mRegistry;
                if (resumedCount == 0) {
                    owner.mPauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.mStartedCounter == 0 && owner.mPauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.mStopSent = true;
                }
                break;
            case 4:
                // Loads the emoji font metadata and reports the result to the loader's callback.
                {
                    FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) payload;
                    // Every read of loader.mCallback happens under the lock loader.mLock; with it null
                    // there is no callback to report to, so run returns without fetching.
                    synchronized (loader.mLock) {
                        if (loader.mCallback == null) {
                            return;
                        }
                    }
                    try {
                        // Any failure from here on, including the status and file checks below, is
                        // caught at the end and passed to reportError.
                        FontResult result = loader.retrieveFontInfo();
                        int resultCode = result.statusCode;
                        if (resultCode == 2) {
                            synchronized (loader.mLock) {
                            }
                        }
                        // Only status 0 counts as success; status 1 or 2, for example, throws with
                        // the code in the message.
                        if (resultCode != 0) {
                            throw new RuntimeException(
                                    "fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        MetadataRepo data;
                        try {
                            // The two trace sections nest, and each finally ends one, so the trace
                            // stays balanced even when loading throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context context = loader.mContext;
                            FontResult[] fonts = new FontResult[] { result };
                            Typeface typeface =
                                    TypefaceLoader.INSTANCE.loadTypeface(context, fonts, 0);
                            MappedByteBuffer buffer =
                                    TypefaceCompatUtil.mmap(loader.mContext, result.fileName);
                            // A null typeface or a null mapped buffer counts as a failure and is
                            // reported as an error.
                            if (buffer != null && typeface != null) {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                    data = new MetadataRepo(typeface, PrayerCompat.readFontMetadata(buffer));
                                } finally {
                                    Trace.endSection();
                                }
                            } else {
                                throw new RuntimeException("Unable to open file.");
                            }
                        } finally {
                            Trace.endSection();
                        }
                        // mCallback is read again under the lock rather than reused from the first
                        // check, and the result is dropped if it is now null.
                        synchronized (loader.mLock) {
                            PrayerCompat compat = loader.mCallback;
                            if (compat != null) {
                                compat.setEmojiCallback(data);
                            }
                        }
                        loader.cleanUp();
                    } catch (Throwable error) {
                        synchronized (loader.mLock) {
                            PrayerCompat compat = loader.mCallback;
                            if (compat != null) {
                                compat.reportError(error);
                            }
                        }
                        loader.cleanUp();
                    }
                }
                break;
            case 3:
                MenuRefresher.refreshMenu((MenuRefresher) payload);
                break;
            case 2:
                // The stored runnable mRunnable runs at most once and is then cleared, so a repeated
                // dispatch does nothing until it is set again.
                ReportFullyDrawnExecutor dispatcher = (ReportFullyDrawnExecutor) payload;
                Runnable nextBack = dispatcher.mRunnable;
                if (nextBack != null) {
                    nextBack.run();
                    dispatcher.mRunnable = null;
                }
                break;
            case 1:
                ((ActionMenuHost) payload).invalidateOptionsMenu();
                break;
            case 0:
                boolean playing = AdzanPlaybackService.playing;
                ((AdzanPlaybackService) payload).stopAdzan();
                break;
            // Kinds outside 0 to 6 only cast payload to ObjectWrapper and dereference it, which
            // throws on a null or mismatched payload and has no other effect.
            default:
                ((ObjectWrapper) payload).getClass();
                break;
        }
    }
}
