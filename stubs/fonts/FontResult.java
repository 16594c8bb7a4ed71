/*
 * Stand-in for a library font-fetch result entry: the provider's per-font status (0 is OK), the
 * font file's Uri as text and the platform FontsContract.FontInfo it came from.
 */
package fonts;

import android.provider.FontsContract;

public final class FontResult {
    public final int statusCode;
    public final String fileName;
    public final FontsContract.FontInfo info;

    public FontResult(FontsContract.FontInfo info) {
        this.info = info;
        this.statusCode = info.getResultCode();
        this.fileName = info.getUri() == null ? null : info.getUri().toString();
    }
}
