/*
 * Stand-in for several small library helpers the code reaches under one name: clamping an int
 * (kotlin's coerceIn), a non-null check, the self permission check, the permission that keeps a
 * dynamic receiver private before API 26, and memory-mapping a font file from a content or file Uri.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

import kotlin.ranges.RangesKt;

public final class ClampHelper {
    private ClampHelper() {
    }

    /** value limited to min..max; throws when min > max. */
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** The signature permission a not-exported dynamic receiver is guarded with before API 26. */
    public static String screenPermission(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }

    /** Maps the whole file read-only, or returns null when it cannot be opened. */
    public static MappedByteBuffer openFontBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Same as above for a Uri string, or a plain file path. */
    public static MappedByteBuffer openFontBuffer(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        Uri uri = fileName.contains("://") ? Uri.parse(fileName) : Uri.fromFile(new File(fileName));
        return openFontBuffer(context, uri);
    }
}
