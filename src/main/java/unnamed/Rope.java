/*
 * Represents a byte string as the concatenation of two byte strings, caching the left length,
 * total length and tree depth. Indexing, copying, hashing and slicing compare positions against
 * leftLength and go to one side or split across both. Equality walks the leaves of both strings in
 * step. Balance means the length reaches the table's minimum for the depth.
 */
package unnamed;

import java.util.Iterator;

public final class Rope extends ByteString {
    // Minimum length of a balanced rope for each tree depth.
    public static final int[] FIBONACCI_LENGTHS = {
        1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584, 
        4181, 6765, 10946, 17711, 28657, 46368, 75025, 121393, 196418, 317811, 514229, 
        832040, 1346269, 2178309, 3524578, 5702887, 9227465, 14930352, 24157817, 
        39088169, 63245986, 102334155, 165580141, 267914296, 433494437, 701408733, 
        1134903170, 1836311903, Integer.MAX_VALUE,
    };
    public final int leftLength;
    public final ByteString left;
    public final ByteString right;
    public final int depth;
    public final int length;

    public Rope(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
        var l = left.length();
        this.leftLength = l;
        var r = right.length();
        this.length = l + r;
        var ld = left.depth();
        var rd = right.depth();
        // One more than the deeper child, so children of depth 2 and 4 give 5.
        this.depth = Math.max(ld, rd) + 1;
    }

    @Override
    public final int depth() {
        return depth;
    }
    @Override
    public final boolean isBalanced() {
        var length = this.length;
        var minLength = Rope.minLengthForDepth(this.depth);
        // Example: depth 5 counts as balanced only with at least 8 bytes.
        return (length >= minLength);
    }
    @Override
    public final ByteIterator byteIterator() {
        return new ByteStreamIterator(this);
    }
    @Override
    public final byte byteAt(int index) {
        var ll = this.leftLength;
        // There is no bounds check here; with leftLength 4, index 6 reads right.byteAt(2).
        if (index < ll) {
            return this.left.byteAt(index);
        } else {
            return this.right.byteAt(index - ll);
        }
    }
    @Override
    public final int length() {
        return this.length;
    }
    @Override
    public final Iterator iterator() {
        return new ByteStreamIterator(this);
    }
    @Override
    public final ByteString subSequence(int beg, int end) {
        return this.substring(beg, end);
    }
    @Override
    public final ByteString substring(int beg, int end) {
        var thisLen = this.length;
        // Gives the slice length; an empty slice returns the shared EMPTY and a full-length slice
        // returns this rope unchanged.
        int count = ByteString.checkOffsetAndCount(beg, end, thisLen);
        if (count == 0) {
            return ByteString.EMPTY;
        }
        if (count == thisLen) {
            return this;
        }
        var right = this.left;
        var ll = this.leftLength;
        // Example, leftLength 4 and length 10: substring(1,3) comes from left alone,
        // substring(5,9) is right.subSequence(1,5), and substring(2,7) joins left bytes 2 to 4
        // with right bytes 0 to 3 in a new Rope.
        if (end <= ll) {
            return right.subSequence(beg, end);
        } else {
            int rightEnd = (end - ll);
            var right_ = this.right;
            if (beg >= ll) {
                return right_.subSequence(beg - ll, rightEnd);
            } else {
                var logRight = right.subSequence(beg, right.length());
                var logRight2 = right_.subSequence(0, rightEnd);
                return new Rope(logRight, logRight2);
            }
        }
    }
    @Override
    public final void copyBytes(int sourcePos, byte[] dst, int dstPos, int size) {
        var left = this.left;
        var ll = this.leftLength;
        // Splits the same way: sourcePos 2 and size 5 with leftLength 4 copy 2 bytes from left to
        // dstPos and 3 bytes from right's start to dstPos + 2.
        if ((sourcePos + size) <= ll) {
            left.copyBytes(sourcePos, dst, dstPos, size);
        } else {
            var right_ = this.right;
            if (sourcePos >= ll) {
                right_.copyBytes(sourcePos - ll, dst, dstPos, size);
            } else {
                int leftCount = ll - sourcePos;
                left.copyBytes(sourcePos, dst, dstPos, leftCount);
                right_.copyBytes(0, dst, (dstPos + leftCount), (size - leftCount));
            }
        }
    }
    @Override
    public final void forEachLeaf(LeafConsumer consumer) throws CborValidationException {
        // Visiting left before right keeps the leaves in byte order.
        this.left.forEachLeaf(consumer);
        this.right.forEachLeaf(consumer);
    }
    @Override
    public final boolean equalsRope(ByteString str) {
        // Offsets i and j track the current leaf of each string. Each round compares the overlap
        // sz of what remains in both, and any leaf used up is replaced by the next. Example: leaf
        // lengths 3,5 against 4,4 compare 3 bytes, then 1, then 4, stopping when k reaches 8.
        var strLeafIter = new LeafIterator(this);
        var logLeaf = strLeafIter.next();
        var valLeafIter = new LeafIterator(str);
        var temp = valLeafIter.next();
        int i = 0, j = 0;
        int k = 0;
        while (true) {
            int lr = logLeaf.length() - i;
            int rr = temp.length() - j;
            int sz = Math.min(lr, rr);
            boolean isEql;
            if (i == 0) {
                // After every round at least one offset is back at 0, so choosing by i == 0 always
                // lines the other leaf's offset up correctly.
                isEql = logLeaf.rangeEquals(temp, j, sz);
            } else {
                isEql = temp.rangeEquals(logLeaf, i, sz);
            }
            if (!isEql) {
                return false;
            }
            k += sz;
            if (k >= this.length) {
                break;
            }
            if (sz == lr) {
                logLeaf = strLeafIter.next();
                i = 0;
            } else {
                i = (i + sz);
            }
            if (sz == rr) {
                temp = valLeafIter.next();
                j = 0;
            } else {
                j = (j + sz);
            }
        }
        if (k == this.length) {
            return true;
        } else {
            Kt.fail();
            return false;
        }
    }
    public final static int minLengthForDepth(int depth) {
        // Depths past the end of the table require Integer.MAX_VALUE bytes.
        if (depth >= FIBONACCI_LENGTHS.length) {
            return Integer.MAX_VALUE;
        } else {
            return FIBONACCI_LENGTHS[depth];
        }
    }
    @Override
    public final int partialHashCode(int result, int start, int length) {
        var left = this.left;
        var ll = this.leftLength;
        // The left part's hash becomes the seed for the right part, so hashing proceeds through a
        // split range in byte order.
        if ((start + length) <= ll) {
            return left.partialHashCode(result, start, length);
        } else {
            var right_ = this.right;
            if (start >= ll) {
                return right_.partialHashCode(result, (start - ll), length);
            } else {
                int leftCount = ll - start;
                var lp = left.partialHashCode(result, start, leftCount);
                return right_.partialHashCode(lp, 0, (length - leftCount));
            }
        }
    }
}
