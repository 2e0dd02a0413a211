/*
 * Wraps a whole byte array as contiguous byte data, so reads, size, copying, writing to a sink,
 * hashing and reader creation all cover the array from index 0 to its length. A substring returns
 * either the shared empty value or a SlicedByteData over the same array. Equality checks dispatch
 * on the other value's concrete type. Whole arrays are compared directly and slices are compared
 * against their backing array at their offset. Any other type is handed back to the other object's
 * own contentEquals.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ArrayByteData extends ContiguousByteData {

    /**
     * Held by reference and not copied, so any later write to the caller's array shows through
     * every read of this value.
     */
    public final byte[] bytes;

    public ArrayByteData(byte[] bytes) {
        // getClass() serves as a null check here: a null array throws NullPointerException before
        // anything is stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    /**
     * The range starts at dataOffset and ends at the end limit.
     */
    @Override
    public final ContiguousByteData substring(int dataOffset, int offsetLimit) {
        byte[] bytes = this.bytes;
        int staticOffset = dataOffset;
        // The checked result is used as the slice length, so substring(2, 5) on ten bytes yields
        // 3.
        int lengthVal = ByteData.checkRange(staticOffset, offsetLimit, bytes.length);
        // An empty range returns the shared EMPTY instance instead of allocating a zero-length
        // slice.
        if (lengthVal == 0) {
            return ByteData.EMPTY;
        }
        // The slice shares this array and records its start and length, so substring(2, 5) covers
        // indexes 2, 3 and 4 without copying.
        return new SlicedByteData(bytes, staticOffset, lengthVal);
    }

    @Override
    public final void copyTo(int destOffset, byte[] destArray) {
        byte[] bytes = this.bytes;
        // All bytes are copied from index 0 into destArray starting at destOffset.
        System.arraycopy(bytes, 0, destArray, destOffset, bytes.length);
    }

    @Override
    public final boolean contentEquals(ByteData other) {
        // Two whole-array values compare with Arrays.equals, which checks the lengths and then
        // every byte.
        if (other instanceof ArrayByteData) {
            byte[] bytesLiteral1 = ((ArrayByteData) other).bytes;
            return Arrays.equals(this.bytes, bytesLiteral1);
        }
        if (other instanceof SlicedByteData) {
            byte[] bytesThis = this.bytes;
            int lengthThis = bytesThis.length;
            // Different sizes mean the contents cannot match, so no bytes are compared.
            if (lengthThis != other.size()) {
                return false;
            }
            if (lengthThis <= other.size()) {
                if (lengthThis <= other.size()) {
                    if (other instanceof ArrayByteData) {
                        byte[] bytesOther = ((ArrayByteData) other).bytes;
                        int i = 0;
                        int j = 0;
                        int differenceOffset = lengthThis;
                        return ByteData.rangeEquals(i, j, differenceOffset, bytesThis, bytesOther);
                    }
                    // Compares this array from index 0 against the slice's backing array from the
                    // slice's own offset, over this array's full length.
                    return ByteData.rangeEquals(0, ((SlicedByteData) other).offset, lengthThis, bytesThis, ((SlicedByteData) other).bytes);
                }
                ErrorHelper.illegalArgument(StringConcat.concat("Ran off end of other: 0, ", lengthThis, other.size(), ", "));
                return false;
            }
            RangeErrors.lengthTooLarge(lengthThis, bytesThis.length);
            return false;
        }
        // Types other than these two are compared by calling the other object's contentEquals with
        // this value.
        return other.contentEquals(this);
    }

    @Override
    public final void writeTo(ByteSink sink) throws IOException {
        byte[] bytes = this.bytes;
        // The sink receives offset 0 and the full length, so the whole array is written in one
        // call.
        sink.write(0, bytes.length, bytes);
    }

    @Override
    public final int partialHash(int h, int start) {
        // The running hash h is continued over this array beginning at index 0, with start passed
        // through as the last argument.
        return ByteArrayHashes.hash(h, this.bytes, 0, start);
    }

    @Override
    public final ByteDataReader newCodedInput() {
        byte[] bytes = this.bytes;
        int i = 0;
        int length = bytes.length;
        // The reader spans the whole array, from index 0 up to its length.
        return ByteDataReaders.forArray(i, length, bytes);
    }
}
