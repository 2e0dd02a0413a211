/*
 * Set view over a SortedLinkedMap that reads and writes through to the map and holds no elements
 * itself. kind, fixed at construction, picks the role: 0 treats elements as Map.Entry pairs and
 * any other value treats them as keys. Lookups go through find with a false flag, removals through
 * removeNode, and size reads the map's count. Changes made through the view or the map are
 * therefore seen by the other.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractSet {
    public final byte kind;
    public final SortedLinkedMap map;

    public EntrySetView(SortedLinkedMap sortedLinkedMap, byte b) {
        super();
        this.kind = b;
        this.map = sortedLinkedMap;
    }

    @Override
    public final void clear() {
        // Both roles empty the whole map, since every entry and key lives there.
        byte b = this.kind;
        SortedLinkedMap sortedLinkedMap = this.map;
        switch (b) {
            case 0:
                sortedLinkedMap.clear();
                return;
            default:
                sortedLinkedMap.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        byte b = this.kind;
        SortedLinkedMap sortedLinkedMap = this.map;
        switch (b) {
            case 0:
                // Anything that is not a Map.Entry can never be a member.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    MapNode node = null;
                    // A null key, or a key the map cannot compare (ClassCastException), is
                    // reported as absent rather than thrown.
                    if (key != null) {
                        try {
                            node = sortedLinkedMap.find(key, false);
                        } catch (ClassCastException unused) {
                        }
                    }
                    // Values are compared with Objects.equals, so null matches only null. For
                    // example, with a mapped to 1 the entry a=1 is contained and a=2 is not.
                    return node != null && Objects.equals(node.value, entry.getValue());
                }
                return false;
            default:
                // As a key set, membership is just key presence in the map.
                return sortedLinkedMap.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        byte b = this.kind;
        SortedLinkedMap sortedLinkedMap = this.map;
        switch (b) {
            case 0:
                // The iterator gets the same role split: 0 for the entry view and 1 for any other
                // kind.
                return new MapIterator(sortedLinkedMap, (byte) 0);
            default:
                return new MapIterator(sortedLinkedMap, (byte) 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        MapNode node;
        node = null;
        byte b = this.kind;
        SortedLinkedMap sortedLinkedMap = this.map;
        switch (b) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    MapNode found = null;
                    if (key != null) {
                        try {
                            found = sortedLinkedMap.find(key, false);
                        } catch (ClassCastException unused) {
                        }
                    }
                    // Removal needs both key and value to match. Removing a=2 while a maps to 1
                    // returns false and leaves the map untouched.
                    if (found != null && Objects.equals(found.value, entry.getValue())) {
                        node = found;
                    }
                    if (node != null) {
                        sortedLinkedMap.removeNode(node, true);
                        return true;
                    }
                }
                return false;
            default:
                // A null key is never passed to find, so remove(null) returns false; an
                // incomparable key is treated the same way.
                if (obj != null) {
                    try {
                        node = sortedLinkedMap.find(obj, false);
                    } catch (ClassCastException unused) {
                    }
                }
                if (node != null) {
                    sortedLinkedMap.removeNode(node, true);
                }
                // True only when a node was found and removed.
                return node != null;
        }
    }

    @Override
    public final int size() {
        int i;
        int i2;
        byte b = this.kind;
        SortedLinkedMap sortedLinkedMap = this.map;
        switch (b) {
            case 0:
                // Both roles report the map's count, as each entry has exactly one key.
                i = sortedLinkedMap.count;
                return i;
            default:
                i2 = sortedLinkedMap.count;
                return i2;
        }
    }
}
