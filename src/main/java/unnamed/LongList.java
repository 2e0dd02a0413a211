/*
 * A growable list of primitive longs. add appends into a backing array that grows when full, and
 * size counts how many leading slots are in use. equals, hashCode and toString read only those
 * first size slots, so spare capacity never changes their results.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {

    public int size;
    public long[] elements;

    public LongList(int i) {
        long[] lng;
        // A zero capacity shares the empty array constant instead of allocating, and the first add
        // grows it.
        if (i == 0) {
            lng = LongArrays.EMPTY_LONGS;
        } else {
            lng = new long[i];
        }
        this.elements = lng;
    }

    public final void add(long j) {
        int n = this.size + 1;
        long[] jArr = this.elements;
        if (jArr.length < n) {
            // Grows to the larger of the needed length and one and a half times the old length. A
            // full 16-slot array becomes 24, and an empty array becomes 1.
            jArr = Arrays.copyOf(jArr, Math.max(n, jArr.length * 3 / 2));
            this.elements = jArr;
        }
        int size = this.size;
        jArr[size] = j;
        this.size = size + 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongList)) {
            return false;
        }
        LongList other = (LongList) obj;
        if (other.size != this.size) {
            return false;
        }
        long[] jArr = this.elements;
        long[] jArr2 = other.elements;
        kotlin.ranges.a range = MathUtils.until(0, this.size);
        // Elements are compared pairwise from range.a through range.b inclusive, and the first
        // mismatch returns false. An empty range, as with two empty lists, falls through to true.
        int index = range.a;
        int last = range.b;
        if (index <= last) {
            for (; jArr[index] == jArr2[index]; index++) {
                if (index == last) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long[] jArr = this.elements;
        int size = this.size;
        int hash = 0;
        for (int i = 0; i < size; i++) {
            // Every element is scaled by the same 31 and summed, so order does not affect the
            // hash; [1, 2] and [2, 1] both give 93.
            hash += Long.hashCode(jArr[i]) * 31;
        }
        return hash;
    }

    @Override
    public final String toString() {
        // Elements are joined with a comma and a space, giving text such as [1, 2, 3], or [] when
        // empty.
        StringBuilder stringBuilder = new StringBuilder("[");
        long[] jArr = this.elements;
        int size = this.size;
        int i = 0;
        while (i < size) {
            long l2 = jArr[i];
            if (i == -1) {
                stringBuilder.append("...");
                return stringBuilder.toString();
            }
            if (i != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(l2);
            i++;
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public LongList() {
        // Starts with room for 16 elements.
        this(16);
    }
}
