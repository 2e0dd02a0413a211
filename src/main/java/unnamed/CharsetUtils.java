/*
 * Looks up charsets once, when the class loads, and exposes them as constants. The platform
 * default is read first, then two lookups by name are attempted; each is left null if the runtime
 * rejects it as unsupported. isDefaultCharset records whether either looked-up charset equals the
 * platform default.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class CharsetUtils {

    public static final Charset sjisCharset;
    public static final Charset defaultCharset;
    public static final boolean isDefaultCharset;
    public static final Charset emptyCharset;

    static {
        defaultCharset = Charset.defaultCharset();

        Charset charset = null;
        // A runtime without this charset throws, and the catch leaves sjisCharset null, so readers
        // must allow for null.
        try {
            charset = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException unused) {
        }
        sjisCharset = charset;

        Charset charset2 = null;
        try {
            charset2 = Charset.forName("");
        } catch (UnsupportedCharsetException unused2) {
        }
        emptyCharset = charset2;

        boolean isDefault = false;
        try {
            charset2 = Charset.forName("");
        } catch (UnsupportedCharsetException unused3) {
        }

        // The null checks matter because either lookup may have failed; a null result never counts
        // as a match.
        if ((charset != null && charset.equals(defaultCharset))
                || (charset2 != null && charset2.equals(defaultCharset))) {
            isDefault = true;
        }
        isDefaultCharset = isDefault;
    }
}
