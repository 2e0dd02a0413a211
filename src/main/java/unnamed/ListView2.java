/*
 * A list view backed by the given list. Size and element reads go to that list, and iteration uses
 * ListIteratorImpl over this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ListView2 extends AbstractListView {
    public final List list;

    public ListView2(List list) {
        super(0);
        // A null list throws NullPointerException here.
        list.getClass();
        this.list = list;
    }

    @Override
    public final int getSize() {
        return list.size();
    }

    @Override
    public final Object get(int i) {
        // The index is checked by IndexChecks.checkIndex against this view before the backing list
        // is read.
        return list.get(IndexChecks.checkIndex(i, this));
    }

    @Override
    public final Iterator iterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ListIteratorImpl(this, i);
    }
}
