/*
 * Holds a tag for selection handle info and a helper that works on two floats packed into one
 * long.
 */
package unnamed;

public abstract class SelectionHandleUtils {
    public static final SelectionHandleTag selectionHandleInfoTag = new SelectionHandleTag("SelectionHandleInfo");

    public static final long subtractOneFromPacked(long packedFloats) {
        float highHalf = Float.intBitsToFloat((int) (packedFloats >> 32));
        float lowHalf = Float.intBitsToFloat((int) (packedFloats & 0xFFFFFFFFL));
        // Only the low float changes: high 10.0 and low 5.0 become high 10.0 and low 4.0.
        lowHalf -= 1.0f;
        return ((long) Float.floatToRawIntBits(lowHalf) & 0xFFFFFFFFL) | ((long) Float.floatToRawIntBits(highHalf) << 32);
    }
}
