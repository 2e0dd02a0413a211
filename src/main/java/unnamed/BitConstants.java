/*
 * Three long constants computed once when the class loads; the class holds no instance state.
 */
package unnamed;

public abstract class BitConstants {
    static {
        Sentinel sentinel = Sentinels.defaultValue;
        hashSeed = -1151795604700004353L;
        lowMask = -1125899873288193L;
        // Math.min(0, 1023) is 0, so the shift adds nothing and packedMask is just the low 50 bits
        // set.
        packedMask = (long) Math.min(0, 1023) << 50 | 0x3ffffffffffffL;
    }

    public static final long packedMask;
    public static final long lowMask;
    public static final long hashSeed;
}
