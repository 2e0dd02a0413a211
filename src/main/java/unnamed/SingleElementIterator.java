/*
 * Iterator that yields one stored element, which may be null, exactly once.
 */
package unnamed;

public final class SingleElementIterator extends IteratorBase {

    public final Object element;
    public boolean consumed;

    public SingleElementIterator(Object element) {
        super((byte) 0);
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        // A second next call goes to throwNoSuchElement; the null return is reached only if that
        // call returns.
        if (this.consumed) {
            SuperCallHelper.throwNoSuchElement();
            return null;
        }
        this.consumed = true;
        return this.element;
    }
}
