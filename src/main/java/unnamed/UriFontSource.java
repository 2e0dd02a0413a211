/*
 * Typeface source identified by a single Uri.
 */
package unnamed;

import android.net.Uri;

public final class UriFontSource extends TypefaceSink {
    public final Uri uri;

    public UriFontSource(Uri uri) {
        this.uri = uri;
    }
}
