/*
 * Byte string backed directly by one byte array; every operation reads that array in place.
 * Equality dispatches on the other string's type: literal arrays compare whole, slices compare by
 * range, and other kinds are asked to compare themselves. Substrings become ByteStringSlice views
 * that share the same array.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LiteralByteString2 extends ByteStringBase {
    /**
     * The caller's array is stored by reference, so later changes to it show through every method
     * here.
     */
    public final byte[] bytes;

    public LiteralByteString2(byte[] bytes) {
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override // unnamed.AbstractByteString
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override // unnamed.AbstractByteString
    public final boolean equalsRope(AbstractByteString abstractByteString) {
        if (abstractByteString instanceof LiteralByteString2) {
            return Arrays.equals(this.bytes, ((LiteralByteString2) abstractByteString).bytes);
        }
        if (abstractByteString instanceof ByteStringSlice) {
            // A slice is compared over this string's full length, starting at the slice's position
            // 0.
            return rangeEquals(abstractByteString, 0, this.bytes.length);
        }
        // For any other kind, the other string compares itself against this one.
        return abstractByteString.equalsRope(this);
    }

    @Override // unnamed.AbstractByteString
    public final int partialHash(int i, int i2, int i3) {
        return ProtoUtil.hashBytes(i, this.bytes, i2, i3);
    }

    /**
     * Compares the first i2 bytes of this string with i2 bytes of the other string starting at
     * index i.
     */
    @Override // unnamed.AbstractByteString
    public final boolean rangeEquals(AbstractByteString abstractByteString, int i, int i2) {
        // Is the size of the other string, not of this one. It is the bound checked against i2
        // just below.
        int length = abstractByteString.size();
        byte[] bArr = this.bytes;
        if (i2 <= length) {
            int i3 = i + i2;
            // Example: other size 10, i=4, i2=7 gives i3=11, which exceeds 10. The method then
            // logs a message and returns false instead of throwing.
            if (i3 <= abstractByteString.size()) {
                // Each branch picks the cheapest comparison for the other string's type.
                if (!(abstractByteString instanceof LiteralByteString2)) {
                    if (abstractByteString instanceof ByteStringSlice) {
                        ByteStringSlice byteStringSlice = (ByteStringSlice) abstractByteString;
                        byte[] bArr2 = byteStringSlice.getBytes();
                        // A slice's index i is shifted by the slice's offset into its backing
                        // array, so the backing bytes are compared directly.
                        return AbstractByteString.rangeEqualsArrays(0, byteStringSlice.getOffset() + i, i2, bArr, bArr2);
                    }
                    // The fallback compares two substring views with equals, which dispatches back
                    // through equalsRope.
                    return abstractByteString.substringNoCopy(i, i3).equals(substringNoCopy(0, i2));
                }
                // A literal's own array is compared directly from index i against this array from
                // 0.
                return AbstractByteString.rangeEqualsArrays(0, i, i2, bArr, ((LiteralByteString2) abstractByteString).bytes);
            }
            int otherSize = abstractByteString.size();
            StringBuilder m = new StringBuilder("Ran off end of other: ").append(i).append(", ").append(i2);
            CoroutineErrors.logMessage(RequestHeader.appendTail(otherSize, ", ", m));
            return false;
        }
        // Reached when i2 exceeds the other string's size. The message joins i2 and this array's
        // length.
        StringBuilder sb = new StringBuilder();
        sb.append("Length too large: ") ;
        sb.append(i2);
        sb.append(bArr.length);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override // unnamed.AbstractByteString
    public final int size() {
        return this.bytes.length;
    }

    @Override // unnamed.AbstractByteString
    public final String toStringUtf8() {
        Charset UTF_8 = StandardCharsets.UTF_8;
        return new String(this.bytes, UTF_8);
    }

    @Override // unnamed.AbstractByteString
    public final void writeTo(ByteOutput byteOutput) throws ProtoException {
        // The whole array is written in one call, from offset 0 for its full length.
        byteOutput.writeRawBytes(0, this.bytes.length, this.bytes);
    }

    @Override // unnamed.AbstractByteString
    public final CodedInputStream newCodedInput() {
        byte[] bArr = this.bytes;
        // The coded input reads this array from 0 to its full length.
        return CodedInputStream.newInstance(0, bArr.length, bArr);
    }

    @Override // unnamed.AbstractByteString
    public final void copyTo(int i, byte[] bArr, int i2, int i3) {
        // Copies i3 bytes from index i of this array into bArr at i2. System.arraycopy does the
        // bounds checks and throws on a bad range.
        System.arraycopy(this.bytes, i, bArr, i2, i3);
    }

    @Override // unnamed.AbstractByteString
    public final ByteBuffer asReadOnlyByteBuffer() {
        // ByteBuffer.wrap shares the array without copying, and the read-only view stops writes
        // through the buffer.
        return ByteBuffer.wrap(this.bytes).asReadOnlyBuffer();
    }

    @Override // unnamed.AbstractByteString
    public final AbstractByteString substring(int i, int i2) {
        byte[] bArr = this.bytes;
        // The value checkRange returns is used as the slice length. A zero result returns the
        // shared EMPTY instance instead of a new slice.
        int checkRange = AbstractByteString.checkRange(i, i2, bArr.length);
        if (checkRange == 0) {
            return AbstractByteString.EMPTY;
        }
        return new ByteStringSlice(bArr, i, checkRange);
    }

    @Override // unnamed.AbstractByteString
    public final AbstractByteString substringNoCopy(int i, int i2) {
        byte[] bArr = this.bytes;
        // Same logic as substring: the slice still shares this array rather than copying it.
        int checkRange = AbstractByteString.checkRange(i, i2, bArr.length);
        if (checkRange == 0) {
            return AbstractByteString.EMPTY;
        }
        return new ByteStringSlice(bArr, i, checkRange);
    }
}
