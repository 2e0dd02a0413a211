/*
 * Immutable holder for a single WrappedItem reference, set once at construction.
 */
package unnamed;

public final class Wrapper {
    public final WrappedItem value;
    public Wrapper(WrappedItem value) {
        this.value = value;
    }
}
