/*
 * Lays items out back to back and indexes them by key. The constructor gives each SpanItem a
 * SpanEntry with its list position, start offset and size. resizeItem changes one entry's size and
 * moves the start of each later entry by the difference.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedSpanTracker {
    public final LazyValue lazyTotal;
    public final ArrayList spans;
    public final IntIndexMap indexMap;
    public int offset;
    public final ArrayList items;
    public final int startIndex;

    public IndexedSpanTracker(int startIndex, ArrayList items) {
        this.items = items;
        this.startIndex = startIndex;

        if (startIndex < 0) {
            Preconditions.check("Invalid start index");
        }

        spans = new ArrayList();
        IntIndexMap map = new IntIndexMap();
        int size = items.size();
        // Offsets add up the sizes: items sized 3, 5 and 2 get starts 0, 3 and 8.
        int runningOffset = 0;
        for (int i = 0; i < size; i++) {
            SpanItem item = (SpanItem) this.items.get(i);
            int key = item.key;
            int length = item.size;
            map.put(key, new SpanEntry(i, runningOffset, length));
            runningOffset += length;
        }
        this.indexMap = map;
        lazyTotal = LazyFactory.lazy(new DeferredBuilder(this, (byte) 0));
    }

    /**
     * Looks the entry up by its key, not by its list position. It returns false when the key is
     * absent and true otherwise, including when the size does not change.
     */
    public final boolean resizeItem(int index, int newSize) {
        IndexMap map = indexMap;

        SpanEntry entry = (SpanEntry) map.get(index);
        SpanEntry entry2;

        if (entry == null) {
            return false;
        }
        int start = entry.start;
        int delta = newSize - entry.size;
        entry.size = newSize;

        if (delta == 0) {
            return true;
        }

        Object[] objArray = map.values;
        long[] metadata = map.metadata;
        int l_length = metadata.length - 2;

        if (l_length < 0)
            return true;

        // Walk the control-byte groups and shift every later span that starts at or after the resized one
        int i = 0;
        while (true) {
            long l1 = metadata[i];
            // A group is skipped when every byte has its top bit set and its lowest bit clear,
            // because none of its slots would then pass the full-slot test below.
            if ((~l1 << 7 & l1 & 0x8080808080808080L) != -9187201950435737472L) {
                // The last group, where i equals l_length, scans 7 slots; every earlier group
                // scans 8.
                int slotCount = (8 - (~(i - l_length) >>> 31));
                for (int j = 0; j < slotCount; j++) {
                    if ((l1 & 0xffL) < 128L) {
                        entry2 = (SpanEntry) objArray[(i << 3) + j];
                        int start2 = entry2.start;
                        // In the 3, 5, 2 example, resizing the middle item to 7 gives a delta of
                        // 2. The entry at 8 moves to 10 and the one at 0 stays. Entries that start
                        // at the same offset also move, and a start that would go negative is left
                        // unchanged.
                        if (start2 >= start && entry2 != entry) {
                            int newStart = start2 + delta;
                            if (newStart >= 0) {
                                entry2.start = newStart;
                            }
                        }
                    }
                    l1 = l1 >> 8;
                }
                if (slotCount != 8) {
                    return true;
                }
            }
            if (i == l_length) {
                return true;
            }
            i++;
        }
    }
}
