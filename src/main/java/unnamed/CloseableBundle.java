/*
 * Groups a list of closeable entries with the source cache, name and offset they belong to, and on
 * close shuts every entry through HostMatcherConfig.closeQuietly.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public final class CloseableBundle implements Closeable
{
    public final ArrayList entries;
    public final String name;
    public final long offset;
    public final EntryCache source;
    
    public CloseableBundle(final EntryCache source, final String name, final long offset, final ArrayList entries, final long[] lengths) {
        this.source = source;
        this.name = name;
        this.offset = offset;
        this.entries = entries;
    }
    
    @Override
    public final void close() {
        // Entries are closed in list order; each element must be a Source, or the loop's cast
        // throws.
        for (final Source entry : (ArrayList<Source>) this.entries) {
            HostMatcherConfig.closeQuietly(entry);
        }
    }
}
