/*
 * Stand-in for the library's typeface helper that memory-maps a font file from a content or file
 * Uri.
 */
package androidx.core.graphics;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceCompatUtil {
    private TypefaceCompatUtil() {
    }

    /** Maps the whole file read-only, or returns null when it cannot be opened. */
    public static MappedByteBuffer mmap(Context context, Uri uri) {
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
    public static MappedByteBuffer mmap(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        Uri uri = fileName.contains("://") ? Uri.parse(fileName) : Uri.fromFile(new File(fileName));
        return mmap(context, uri);
    }
}
