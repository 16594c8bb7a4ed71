/*
 * Stand-in for a library class that serves two uses under one name: the static text-stream helpers
 * E (read a whole Reader, kotlin's readText) and h (close, keeping a pending failure, kotlin's
 * closeFinally), and the callback an emoji metadata load reports to: a on success, b on failure.
 */
package A;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

public abstract class o_2 {
    public static String E(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }

    /** Closes the stream; a close failure is added to cause when there is one, else thrown. */
    public static void h(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public abstract void a(androidx.emoji2.text.t_2 metadata);

    public abstract void b(Throwable error);
}
