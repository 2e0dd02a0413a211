/*
 * Read-only list iterator of strings: navigation calls go straight to delegate, while add, remove
 * and set always throw UnsupportedOperationException, so the list cannot be changed through this
 * object.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {
    /**
     * No constructor sets it, so it must be assigned before any navigation call; while it is null,
     * each call throws NullPointerException.
     */
    public ListIterator<String> delegate;

    @Override
    public final void add(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public final String next() {
        return delegate.next();
    }

    @Override
    public final int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public final String previous() {
        return delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String s) {
        throw new UnsupportedOperationException();
    }
}
