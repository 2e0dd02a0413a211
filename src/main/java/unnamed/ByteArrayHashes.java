/*
 * Static int-hash helpers for byte ranges and longs, plus a shared empty byte array that is
 * checked once when the class loads.
 */
package unnamed;

import java.nio.ByteBuffer;

// Hash helpers for byte arrays and a throw for unknown enum values.
public abstract class ByteArrayHashes {
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
        ArrayChecks.checkOffsetAndCount(0, 0, EMPTY_BYTES);
    }

    /**
     * Folds bArr[i2] through bArr[i2+i3-1] into seed i with multiplier 31, using signed byte
     * values. Seed 1 with bytes {2,3} gives 33, then 1026. An i3 of 0 returns i unchanged.
     */
    public static int hash(int i, byte[] bArr, int i2, int i3) {
        for (int i4 = i2; i4 < i2 + i3; i4++) {
            i = (i * 31) + bArr[i4];
        }
        return i;
    }

    /**
     * XORs the high 32 bits into the low 32 and truncates, so 1L<<32 hashes to 1.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }

    public static void throwUnknownEnumValue() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
