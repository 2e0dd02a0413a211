/*
 * Expands each int of PackedWeights.DATA into eight floats. Each float is the length of a run of
 * equal bits divided by 17, and the row is filled from its last slot back.
 */
package unnamed;

public abstract class SampleWeightTable {
    public static final float[][] WEIGHTS;

    static {
        float[][] table = new float[2787][8];
        for (int i = 0; i < 2787; i++) {
            int val = PackedWeights.DATA[i];
            int prev = val & 1;
            for (int bit = 0; bit < 8; bit++) {
                float count = 0.0f;
                int curr;
                // Length of the current run of equal low bits
                while ((curr = val & 1) == prev) {
                    count += 1.0f;
                    val >>= 1;
                }
                // Runs are read from the lowest bit upward, so the first run lands in slot 7 and
                // the eighth in slot 0.
                table[i][7 - bit] = count / 17.0f;
                prev = curr;
            }
        }
        WEIGHTS = table;
    }
}
