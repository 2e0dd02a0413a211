/*
 * Lazily builds one of two values from a captured object, with the kind byte fixed at construction
 * choosing which.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class DeferredBuilder implements Function0 {
    public final byte kind;
    public final Object captured;

    public DeferredBuilder(Object obj, byte b) {
        this.kind = b;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        int i = 0;
        Object obj = this.captured;
        // Kind 0 turns an EntryHolder's entries into a map. An entry with a non-null value is
        // keyed by a JoinedKey of its index and value, and one with a null value by its boxed
        // index alone. For example, an entry at index 3 with a null value is stored under key 3.
        // Any other kind treats the captured object as a State array and returns an empty Slot
        // array of the same length.
        switch (this.kind) {
            case 0:
                ArrayList arrayList = ((EntryHolder) obj).entries;
                MapBuilder mapBuilder = new MapBuilder(arrayList.size());
                int size = arrayList.size();
                while (i < size) {
                    IndexedEntry indexedEntry = (IndexedEntry) arrayList.get(i);
                    Object value = indexedEntry.value;
                    int i2 = indexedEntry.index;
                    BuiltMap.put(mapBuilder, value != null ? new JoinedKey(Integer.valueOf(i2), indexedEntry.value) : Integer.valueOf(i2), indexedEntry);
                    i++;
                }
                return new BuiltMap(mapBuilder);
            default:
                return new Slot[((State[]) obj).length];
        }
    }
}
