/*
 * Immutable pairing of a CellActionListener with an int index.
 */
package unnamed;

public class ValueIndexPair {
    public final CellActionListener value;
    public final int index;

    public ValueIndexPair(CellActionListener value, int index) {
        this.value = value;
        this.index = index;
    }
}
