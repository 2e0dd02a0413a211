/*
 * Holds a map from byte keys to lists and answers a query by returning the empty-key list, the
 * prefix list, or both joined into one iterable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixLookup {

    public static final ByteKey EMPTY_KEY = ByteKey.of(new byte[0]);
    public final HashMap index;

    public PrefixLookup(HashMap index) {
        this.index = index;
    }

    // Entries under the empty key match every query; the rest are keyed by the first five bytes.
    public Iterable lookup(byte[] queryPrefix) {
        List allSessions = (List) this.index.get(EMPTY_KEY);
        List prefixSessions = null;
        // Queries shorter than five bytes get only the empty-key entries, so the min always yields
        // 5 here.
        if (queryPrefix.length >= 5) {
            ByteKey prefixKey = new ByteKey(Math.min(5, queryPrefix.length), queryPrefix);
            prefixSessions = (List) this.index.get(prefixKey);
        }
        if (allSessions == null && prefixSessions == null) {
            // Nothing matched: a new empty list is returned rather than null.
            return new ArrayList();
        } else if (allSessions == null) {
            // The stored list itself is returned, so the caller shares it with the index.
            return prefixSessions;
        } else if (prefixSessions == null) {
            return allSessions;
        } else {
            // Both found: they are joined into one iterable, with the prefix list passed first.
            return new ConcatenatedIterable(prefixSessions, allSessions);
        }
    }

}
