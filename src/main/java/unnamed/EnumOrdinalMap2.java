/*
 * Translates AuthenticatorTypes ordinals into consecutive switch case numbers, filled once in the
 * static block.
 */
package unnamed;

// Switch lookup table indexed by ordinal.
public abstract class EnumOrdinalMap2 {
    /**
     * Sized to the number of AuthenticatorTypes values. Ordinals 3, 4, 2, 5, 6, 0 and 1 map to
     * cases 1 through 7 in that order, and any other ordinal keeps 0.
     */
    public static final int[] ordinalMap = new int[AuthenticatorTypes.allValues().length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
