/*
 * Stand-in for a library per-emoji metadata: mCache holds its flag bits (low two bits: glyph check
 * state, bit 4: matched an exclusion).
 */
package androidx.emoji2.text;

public final class TypefaceEmojiRasterizer {
    public int mCache;
}
