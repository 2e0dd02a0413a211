/*
 * A read-only, bidirectional iterator over an IndexedList. A cursor sitting between elements moves
 * forward through next and back through previous, and add and set always throw. The size is
 * captured at construction, so iteration stays within that size even if the list later changes
 * length.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends IteratorBase implements ListIterator {
    public final int size;
    public int cursor;
    public final IndexedList list;

    public IndexedListIterator(IndexedList list, int start) {
        super((byte) 1);
        int length = list.size();
        // The start may equal the size, which places the cursor after the last element. Any value
        // outside 0..size fails.
        if (start < 0 || start > length) {
            Failures.throwWithMessage(WorkAwaiter.badPositionIndex(start, length, "index"));
            throw null;
        }
        this.size = length;
        this.cursor = start;
        this.list = list;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            Failures.throwNoElement();
            return null;
        }
        // Returns the element at the cursor and then advances. previous decrements first, so
        // calling next and then previous returns the same element twice.
        return getItem(cursor++);
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            Failures.throwNoElement();
            return null;
        }
        return getItem(--cursor);
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
