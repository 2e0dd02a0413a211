/*
 * Yields the bytes of a ConcatenatedBytes one by one by walking its segments in order. It keeps a
 * byte iterator over the current segment and swaps in the next segment's iterator as soon as that
 * one runs dry; a null current marks the end.
 */
package unnamed;

public final class ByteStreamIterator extends ByteIteratorBase {

    public final SegmentIterator sourceIterator;
    public ByteIteratorBase current;

    public ByteStreamIterator(ConcatenatedBytes bytes) {
        super((byte) 1);
        this.sourceIterator = new SegmentIterator(bytes);
        this.current = advance();
    }

    @Override
    public final byte nextByte() {
        if (this.current != null) {
            byte next = this.current.nextByte();
            // Advancing right after a segment's last byte, rather than on the following call, is
            // what keeps hasNext accurate.
            if (!this.current.hasNext()) {
                this.current = advance();
            }
            return next;
        } else {
            IteratorErrors.fail();
            return (byte) 0;
        }
    }

    public final SegmentByteIterator advance() {
        SegmentIterator segments = this.sourceIterator;
        if (segments.hasNext()) {
            return new SegmentByteIterator(segments.next());
        }
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }
}
