/*
 * An insertion-ordered map with a freeze flag. clear, put, putAll and remove each run checkMutable
 * first, which calls ErrorLogger.logError when the map is frozen. Null keys and values are
 * rejected. Byte-array values are compared and hashed by content, which keeps equals and hashCode
 * consistent for them. EMPTY is a shared frozen instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap extends LinkedHashMap {
    public static final FreezableMap EMPTY;
    /**
     * Only the no-argument constructor sets this. A map built by the Map constructor starts frozen
     * until copy sets the flag.
     */
    public boolean mutable;

    static {
        FreezableMap freezableMap = new FreezableMap();
        EMPTY = freezableMap;
        freezableMap.mutable = false;
    }

    public FreezableMap() {
        this.mutable = true;
    }

    /**
     * Byte arrays hash by content through ByteHasher, and a zero result is mapped to 1.
     * ProtoMessage values are reported and hash to 0. Anything else uses its own hashCode, so a
     * null argument throws NullPointerException.
     */
    public static int valueHash(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int hash = ByteHasher.hash(bArr.length, bArr, 0, bArr.length);
            if (hash == 0) {
                return 1;
            }
            return hash;
        }
        if (!(obj instanceof ProtoMessage)) {
            return obj.hashCode();
        }
        ErrorLogger.logError();
        return 0;
    }

    /**
     * An empty source gives a new map. Otherwise the entries are copied and the copy is made
     * mutable, which the Map constructor leaves unset.
     */
    public final FreezableMap copy() {
        if (isEmpty()) {
            return new FreezableMap();
        }
        FreezableMap freezableMap = new FreezableMap(this);
        freezableMap.mutable = true;
        return freezableMap;
    }

    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        ErrorLogger.logError();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            // Byte arrays are compared by content, matching valueHash; other values use equals.
            if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                    return false;
                }
            } else if (!value.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int i = 0;
        // Each entry adds keyHash XOR valueHash, and a sum ignores order, so two maps with the
        // same entries hash the same whatever their insertion order.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int keyHash = valueHash(entry.getKey());
            i += valueHash(entry.getValue()) ^ keyHash;
        }
        return i;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        checkMutable();
        if (key != null) {
            value.getClass();
            return super.put(key, value);
        }
        throw null;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        // Checks every key and value before inserting any, so a single null leaves the map
        // unchanged. throw null raises NullPointerException.
        checkMutable();
        for (Object obj : map.keySet()) {
            if (obj == null) {
                throw null;
            }
            if (map.get(obj) == null) {
                throw null;
            }
        }
        super.putAll(map);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public FreezableMap(Map map) {
        super(map);
    }
}
