/*
 * Holds shared byte constants and a fixed two-way mapping between HashType and DigestType for
 * three SHA variants. The forward and reverse maps are filled pair by pair, so each entry has its
 * exact inverse.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class DigestAlgorithmMap implements CryptoPrimitive {
    public static final byte[] ZERO_BYTES;
    public static final EnumBiMap HASH_ALGORITHM_MAPPING;
    public static final byte[] EMPTY_BYTES;

    static {
        EMPTY_BYTES = new byte[0];
        ZERO_BYTES = new byte[]{0};
        final HashMap hashMap = new HashMap();
        final HashMap hashMap2 = new HashMap();
        hashMap.put(HashType.SHA256, DigestType.SHA256);
        hashMap2.put(DigestType.SHA256, HashType.SHA256);
        hashMap.put(HashType.SHA384, DigestType.SHA384);
        hashMap2.put(DigestType.SHA384, HashType.SHA384);
        hashMap.put(HashType.SHA512, DigestType.SHA512);
        hashMap2.put(DigestType.SHA512, HashType.SHA512);
        // Both maps are wrapped unmodifiable before being handed to EnumBiMap, so the mapping
        // cannot change after class load.
        HASH_ALGORITHM_MAPPING = new EnumBiMap(Collections.unmodifiableMap(hashMap), Collections.unmodifiableMap(hashMap2));
    }
}
