/*
 * Holds a lookup table, sized by the number of AuthenticatorTypes constants, that maps an index to
 * a case number from 1 to 7. Slots that are never assigned stay 0.
 */
package unnamed;

public abstract class EnumOrdinalMap4 {
    public static final int[] ordinals = new int[AuthenticatorTypes.values().length];

    static {
        // Each write is guarded on its own, so one NoSuchFieldError does not stop the remaining
        // writes.
        try {
            ordinals[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            ordinals[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }


}
