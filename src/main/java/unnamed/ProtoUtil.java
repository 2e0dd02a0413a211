/*
 * Shared empty byte constants plus a hash helper. hashBytes multiplies the hash by 31 and adds
 * each signed byte in the range. For example, hash 1 over bytes {1, 2} gives (1*31+1)*31+2 = 994.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ProtoUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);

    public static void throwUnknownEnumValue() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
        int offsetEnd = offset + length;
        for (int i = offset; i < offsetEnd; i++) {
            hash = (hash * 31) + bytes[i];
        }
        return hash;
    }

    static {
        ByteReaders.forArray(0, 0, EMPTY_BYTES);
    }
}
