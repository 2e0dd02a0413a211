/*
 * Holds one ValueSource reference fixed at construction.
 */
package unnamed;

public final class ValueHolder2 {
    public final ValueSource value;

    public ValueHolder2(ValueSource valueSource) {
        this.value = valueSource;
    }
}
