/*
 * Looks up lists stored under a five-byte prefix of a byte sequence and combines them with the
 * bucket kept under the empty key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BytePrefixIndex {

    public final HashMap index;
    public static final ByteKey EMPTY_KEY = ByteKey.of(new byte[0]);

    public BytePrefixIndex(HashMap index) {
        this.index = index;
    }

    public Iterable lookup(byte[] sequence) {
        List emptyBucket = (List) this.index.get(EMPTY_KEY);
        List listElements = null;
        // Only sequences of five or more bytes consult a prefix bucket, so a 3-byte input gets
        // only the empty-key bucket, or an empty list.
        if (sequence.length >= 5) {
            int len = Math.min(5, sequence.length);
            ByteKey k = new ByteKey(len, sequence);
            listElements = (List) this.index.get(k);
        }

        if (emptyBucket == null && listElements == null) {
            return new ArrayList();
        }

        if (emptyBucket == null) {
            return listElements;
        }

        if (listElements == null) {
            return emptyBucket;
        }

        // When both buckets exist, the result is a MergedList built over the prefix bucket and the
        // empty-key bucket.
        return new MergedList(this, listElements, emptyBucket, (byte) 1);
    }
}
