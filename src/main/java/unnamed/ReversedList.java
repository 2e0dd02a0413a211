/*
 * Reversed view over another immutable list: index i reads backing index size - 1 - i, so no
 * elements are copied. Searches swap indexOf and lastIndexOf, and reversing again returns the
 * backing list itself.
 */
package unnamed;

public final class ReversedList extends ImmutableLists {
    public final transient ImmutableLists list;

    public ReversedList(ImmutableLists list) {
        super((byte) 2);
        this.list = list;
    }

    @Override
    public final boolean contains(Object object) {
        return this.list.contains(object);
    }

    @Override
    public final Object get(int i) {
        ImmutableLists immutableList = this.list;
        IndexPreconditions.checkElementIndex(i, immutableList.size());
        // With size 5, index 0 reads element 4 and index 4 reads element 0; an out-of-range index
        // fails in the check first.
        return immutableList.get((immutableList.size() - 1) - i);
    }

    @Override
    public final int indexOf(Object object) {
        ImmutableLists immutableList = this.list;
        // The first match in reversed order is the last match in the backing list, e.g. backing
        // index 3 of 5 becomes 1.
        int iLastIndexOf = immutableList.lastIndexOf(object);
        if (iLastIndexOf >= 0) {
            return (immutableList.size() - 1) - iLastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        ImmutableLists immutableList = this.list;
        int iIndexOf = immutableList.indexOf(object);
        if (iIndexOf >= 0) {
            return (immutableList.size() - 1) - iIndexOf;
        }
        return -1;
    }

    @Override
    public final ImmutableLists reverse() {
        return this.list;
    }

    @Override
    public final ImmutableLists subList(int i, int i2) {
        ImmutableLists immutableList = this.list;
        IndexPreconditions.checkPositionIndexes(i, i2, immutableList.size());
        // Reversed range [i, i2) is backing range [size - i2, size - i) reversed, e.g. size 5 and
        // [1,3) map to backing [2,4), read as elements 3 then 2.
        return immutableList.subList(immutableList.size() - i2, immutableList.size() - i).reverse();
    }

    @Override
    public final int size() {
        return this.list.size();
    }

}
