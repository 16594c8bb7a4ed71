/*
 * Stand-in for a library emoji metadata table reader's result: the little-endian buffer holding the
 * emoji metadata, the root position, the position of the item list and its item count.
 */
package font;

import java.nio.ByteBuffer;

public final class FontMetadata {
    public ByteBuffer buffer;
    /** Position of the metadata root in buffer. */
    public int start;
    /** Position of the record holding the item count. */
    public int offset;
    public int count;
}
