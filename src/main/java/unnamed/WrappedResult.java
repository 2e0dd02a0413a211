/*
 * Thin wrapper around a WrappedValue whose text form is the delegate's own toString.
 */
package unnamed;

public final class WrappedResult {
    public final WrappedValue delegate;

    public WrappedResult(WrappedValue wrappedValue) {
        this.delegate = wrappedValue;
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
