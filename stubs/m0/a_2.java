/*
 * Stand-in for the library's charset constants; a is UTF-8, taken from kotlin's Charsets.
 */
package m0;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;

    private a_2() {
    }
}
