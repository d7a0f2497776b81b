/*
 * Holds one shared handle to the UTF-16 little-endian charset from StandardCharsets.
 */
package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {

    public static final Charset utf16Le = StandardCharsets.UTF_16LE;

}
