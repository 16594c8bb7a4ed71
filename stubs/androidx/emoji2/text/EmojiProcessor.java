/*
 * Stand-in for the library's emoji processor, of which only its callback is used: handleEmoji is
 * called for each emoji range found (false stops the scan), getResult gives the result.
 */
package androidx.emoji2.text;

public final class EmojiProcessor {
    private EmojiProcessor() {
    }

    public interface EmojiProcessCallback {
        boolean handleEmoji(CharSequence text, int start, int end, TypefaceEmojiRasterizer rasterizer);

        Object getResult();
    }
}
